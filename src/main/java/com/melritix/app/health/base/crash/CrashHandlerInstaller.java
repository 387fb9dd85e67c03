/*
 * Installs CrashHandler as the process-wide default handler, wrapping whatever handler was set
 * before.
 */
package com.melritix.app.health.base.crash;

import android.content.Context;

public class CrashHandlerInstaller {

    public static void install(Context context) {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skips install when a CrashHandler is already the default, so calling this twice does not
        // wrap it in itself.
        if (!(currentHandler instanceof CrashHandler)) {
            // replace the default UncaughtExceptionHandler
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(currentHandler, context));
        }
    }
}
