package com.garlevel.app.ui.view.autoscrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.melritix.view.autoscrollview.AutoScrollViewPager}, used by the portal
 * screens and their layouts.
 */
public class AutoScrollViewPager extends com.melritix.view.autoscrollview.AutoScrollViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
