/*
 * ViewPager whose swipe paging can be switched off and which lets nested pagers take drags first.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UnScrollAnimViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public UnScrollAnimViewPager(Context context) {
        super(context);
    }

    public UnScrollAnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting that any nested ViewPager can scroll makes this pager leave the drag to the
        // inner pager.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // With paging off, both interception and touch handling return false, so swipes never turn
        // the page, while setCurrentItem still does.
        return pagingEnabled && super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return pagingEnabled && super.onTouchEvent(arg0);
    }
    
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * 设置是否允许手势翻页
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
