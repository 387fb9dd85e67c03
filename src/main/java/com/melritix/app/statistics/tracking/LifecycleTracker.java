/*
 * Sends app-level lifecycle moments as named custom events with no page or properties, through
 * Reporter with the common parameters.
 */
package com.melritix.app.statistics.tracking;

import android.content.Context;

/**
 * 生命周期
 */

public class LifecycleTracker {
    public static void trackAppStart(Context context) {
        Reporter.trackEventSimple(null, "app_start");
    }

    public static void trackAppActivate(Context context) {
        Reporter.trackEventSimple(null, "app_activate");
    }
}
