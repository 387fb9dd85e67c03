package com.melritix.toolkit.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen helpers.
 */
public class ScreenUtils2 {

    /** The default display of the window manager. */
    public static Display getDefaultDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /** The logical density of the screen (1.0 at 160 dpi). */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
