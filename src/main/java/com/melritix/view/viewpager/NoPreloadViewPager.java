package com.melritix.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off and whose page changes run at a set speed; pages
 * change through setCurrentItem. (ViewPager keeps at least one page on each side built.)
 */
public class NoPreloadViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private ViewPagerScroller scroller;

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /** Page changes, from then on, take this many milliseconds. */
    public void setScrollDuration(int duration) {
        if (scroller == null) {
            scroller = new ViewPagerScroller(getContext());
            scroller.initViewPagerScroll(this);
        }
        scroller.setScrollDuration(duration);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        clearOnPageChangeListeners();
        addOnPageChangeListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
