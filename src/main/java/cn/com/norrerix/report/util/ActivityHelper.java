/*
 * Keeps the activity's first content view as tall as the visible part of the window, so the page
 * shrinks to fit above the soft keyboard. It checks the height on every global layout pass.
 */
package cn.com.norrerix.report.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the page above the soft keyboard: the content is resized to the visible part of the window.
 */
public class ActivityHelper {

    private final View content;
    private int lastHeight;

    public ActivityHelper(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        // Only the first child of android.R.id.content is resized. If there is none, no listener
        // is registered and resize never runs.
        content = frame.getChildAt(0);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        }
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int visible = r.bottom - r.top;
        // requestLayout starts another layout pass, which calls resize again. Comparing against
        // lastHeight ends that loop. A zero or negative height, such as before the window is laid
        // out, is skipped.
        if (visible > 0 && visible != lastHeight) {
            lastHeight = visible;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            lp.height = visible;
            content.requestLayout();
        }
    }
}
