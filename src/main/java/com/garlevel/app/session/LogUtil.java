/*
 * Static logging helpers. e always forwards to Log.e, logIfNull writes a verbose "null" only when
 * the message is null, and logDebug writes nothing.
 */
package com.garlevel.app.session;

import android.util.Log;

public abstract class LogUtil {

    public static void logDebug(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logIfNull(String tag, String msg) {
        if (msg == null) {
            Log.v(tag, "null");
        }
    }
}
