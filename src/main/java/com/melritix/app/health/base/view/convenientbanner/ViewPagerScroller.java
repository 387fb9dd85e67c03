/*
 * Makes every scroll started through this Scroller last the configured duration, 800 ms by
 * default, or zero when the instant flag is set.
 */
package com.melritix.app.health.base.view.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewPager滑动速度控制.
 */
public class ViewPagerScroller extends Scroller {
    /**
     * Scroll time in milliseconds, used by both startScroll overloads.
     */
    private int duration = 800;
    private boolean instant;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return this.duration;
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.instant ? 0 : this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored, so even scrolls that request their own timing
        // take the field's value or zero.
        super.startScroll(startX, startY, dx, dy, this.instant ? 0 : this.duration);
    }
}
