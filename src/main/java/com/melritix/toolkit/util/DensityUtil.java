/*
 * Each conversion multiplies or divides by the context's density or scaled density and adds 0.5
 * before truncating, which rounds non-negative results to the nearest pixel; dip2px and dpToPx
 * both delegate to dp2px.
 */
package com.melritix.toolkit.util;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the display density of the given context.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Example: 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
