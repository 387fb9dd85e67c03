package com.garlevel.app.medicalmodule.recoveryPlan.util;

/**
 * Lets one send through per second, so a double tap posts a comment once.
 */
public class SendClickGuard {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
