/*
 * Watches vertical drags over its children and reports them to a listener, based on whether a
 * header is shown. onInterceptTouchEvent records the down point and asks the listener through
 * canStart whether a gesture may begin. It starts intercepting once a move goes the right way for
 * the header state, and onTouchEvent then forwards moves and the release. A TouchMoveListener must
 * be set before any touch arrives, because both methods call it directly.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TouchCallbackLayout extends FrameLayout{
    private float downX;
    private float downY;

    // 头部是否显示
    private boolean headShown;
    // 是否拦截后续
    private boolean intercepting;

    /**
     * Set from canStart on each event that is not a move, and kept for the moves that follow.
     */
    private boolean touchEnabled;
    /**
     * The smallest distance, in pixels, that the system treats as a drag.
     */
    private int touchSlop;
    private TouchMoveListener touchMoveListener;

    public boolean isHeadShown() {
        return headShown;
    }

    public void setIsHeadShow(boolean isShow) {
        headShown = isShow;
    }

    public void setIsIntercept(boolean isIntercept) {
        intercepting = isIntercept;
    }

    public void setTouchMoveListener(TouchMoveListener listener) {
        touchMoveListener = listener;
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取系统认为的最小滑动距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Starts with the header shown and no interception.
        headShown = true;
        intercepting = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);

        // Raw screen coordinates, so the deltas do not depend on where this layout sits.
        float curX = ev.getRawX();
        float curY = ev.getRawY();
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 移动事件
            float deltaX = curX - downX;
            float deltaY = curY - downY;

            // 判断是否属于垂直方向的移动，以及是否达到最小滑动距离
            if( touchEnabled && ((!headShown && deltaY > touchSlop) || (headShown && deltaY < 0))
                    && Math.abs(deltaY) > Math.abs(deltaX)) {
                // 开始拦截后续触摸事件
                intercepting = true;
                touchMoveListener.onMove(ev.getRawY());
            }

        } else {
            // canStart is asked on every non-move event. If it returns false, no down point is
            // recorded and no callbacks follow.
            touchEnabled = touchMoveListener.canStart();
            if(touchEnabled) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = curX;
                    downY = curY;
                    touchMoveListener.onDown(ev.getRawY());
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    touchMoveListener.onUp(ev.getRawY());
                    intercepting = false;
                }
            }
        }

        // Once set, intercepting stays true until an up or cancel event or setIsIntercept clears it.
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superResult = super.onTouchEvent(event);

        // Once intercepting, moves and the release arrive here instead; nothing is forwarded if
        // the gesture was not enabled.
        if(touchEnabled) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchMoveListener.onMove(event.getRawY());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                intercepting = false;
                touchMoveListener.onUp(event.getRawY());
            }
        }
        return superResult;
    }

    public interface TouchMoveListener{
        /**
         * 判断一次屏幕触碰是否要有有效的操作
         */
        boolean canStart();
        void onDown(float y);
        void onMove(float y);
        void onUp(float y);
    }


    public interface SwipeListener {
        boolean isSwipeEnabled();
        boolean isInterceptable();
        void onSwipe(float percent);
    }
}
