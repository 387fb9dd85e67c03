/*
 * Finds the first visible child of a ViewGroup whose hit rectangle holds a point in the parent's
 * coordinates, returning offset plus its child index, or -1 when none does.
 */
package com.melritix.view.recycler.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ViewHitTester {

    public static int findChildIndexAt(ViewGroup parent, int offset, int x, int y) {
        Rect hitRect = new Rect();
        int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return offset + i;
                }
            }
        }
        return -1;
    }
}
