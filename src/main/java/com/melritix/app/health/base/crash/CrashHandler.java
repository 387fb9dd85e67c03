/*
 * Wraps the previous default handler. On an OutOfMemoryError it first clears the Volley request
 * cache, then always passes the crash on.
 */
package com.melritix.app.health.base.crash;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * 全局错误处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler previousHandler;
    private Context context;

    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler,
                        Context context) {
        this.previousHandler = previousHandler;
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (throwable instanceof OutOfMemoryError) {
                // Clearing goes through a new request queue built from the stored context.
                Volley.newRequestQueue(context).getCache().clear();
            }
        } finally {
            // In finally, so the crash reaches the previous handler even if clearing the cache
            // throws.
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
