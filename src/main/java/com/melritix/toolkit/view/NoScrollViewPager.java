/*
 * A ViewPager whose swiping can be switched off while code can still change pages, and which
 * leaves horizontal drags to any ViewPager nested inside it.
 */
package com.melritix.toolkit.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NoScrollViewPager  extends ViewPager {
    private boolean pagingEnabled = true;        // 滑动开关

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting that a nested ViewPager can scroll makes this pager leave the drag alone, so a
        // swipe that starts over an inner pager moves the inner one.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * 滑动开关，如果命令为true，表示不锁定，可以滑动；否则，滑动无效，锁定屏幕。
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, super is never called, so the pager neither intercepts nor
        // handles drags and touches stay with its children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
    @Override
    public void setCurrentItem(int item) {
        // Every setCurrentItem(int) call jumps straight to the page with no smooth-scroll
        // animation.
        super.setCurrentItem(item, false);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }


}
