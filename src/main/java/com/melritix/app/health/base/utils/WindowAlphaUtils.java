/*
 * Changes the transparency of an activity's window, switches the dim-behind flag to match, and
 * writes the attributes back so the change takes effect.
 */
package com.melritix.app.health.base.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity window behind a popup (alpha below 1) and restores it (1).
 */
public class WindowAlphaUtils {

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Only exactly 1.0 clears the dimming; a value such as 0.99 still dims.
        if (alpha == 1.0F) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Editing the attributes object alone applies nothing; it must be set on the window again.
        activity.getWindow().setAttributes(params);
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        setBackgroundAlpha(activity, alpha);
    }
}
