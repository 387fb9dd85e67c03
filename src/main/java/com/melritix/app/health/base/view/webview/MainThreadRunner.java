package com.melritix.app.health.base.view.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs bridge work on the main thread: at once when already there, otherwise posted to it.
 */
public class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
