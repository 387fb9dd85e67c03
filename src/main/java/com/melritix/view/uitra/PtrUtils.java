package com.melritix.view.uitra;

import android.view.View;

/**
 * Checks used by pull handlers: a pull may start only while the content is scrolled to its top.
 */
public class PtrUtils {

    public static boolean canChildScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }
}
