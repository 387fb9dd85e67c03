package com.ixrelor.imkit.util;

import android.content.Context;

// Written from its callers (the IM kit's own class, missing from the tree).
/** dp to pixels on the screen's density. */
public class TTDensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
