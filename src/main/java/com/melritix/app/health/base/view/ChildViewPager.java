/*
 * A ViewPager meant to sit inside another pager. While it has more than one child, it asks its
 * parents not to intercept touches on down and move, releases that on up or cancel, and consumes
 * every event itself.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.PointF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager实现类，解决父容器ViewPager事件拦截问题
 */
public class ChildViewPager extends ViewPager {

    /**
     * The down point is set only on ACTION_DOWN, while the current point is overwritten on every
     * event. On up they match only if the finger never moved.
     */
    PointF downPoint = new PointF(); // 按下点D
    PointF currentPoint = new PointF(); // 当前点C

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 当拦截触摸事件到达此位置的时候，返回true,
        // 说明将onTouch拦截在此控件，进而执行此控件的onTouchEvent
        if (getChildCount() <= 1) {
            return super.onTouchEvent(event);
        } else {
            currentPoint.x = event.getX();
            currentPoint.y = event.getY();
            // 按下
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                // 请求所有的上层父控件，不要拦截touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
                    // A tap with no movement is consumed without passing the up event to
                    // ViewPager.
                    return true;
                }
            }
            // ViewPager's result is ignored, and true is returned so this view keeps receiving the
            // rest of the gesture.
            super.onTouchEvent(event);
            return true;
        }
    }
}
