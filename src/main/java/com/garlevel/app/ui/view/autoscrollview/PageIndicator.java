/*
 * Declares a page indicator that binds to a ViewPager, optionally at a starting page, and itself
 * receives that pager's page-change callbacks.
 */
package com.garlevel.app.ui.view.autoscrollview;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager p0);

    void setViewPager(ViewPager p0, int p1);

    void setCurrentItem(int p0);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener p0);

    void notifyDataSetChanged();
}
