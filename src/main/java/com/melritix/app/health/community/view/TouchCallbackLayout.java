/*
 * A FrameLayout that decides whether a vertical drag goes to a TouchMoveListener, which uses it to
 * move a header, or stays with the child views. On non-move events it asks canIntercept and, on
 * DOWN, records where the touch started. On MOVE it intercepts when the direction fits the header
 * state. After that, onTouchEvent forwards the moves and the release to the listener. The listener
 * must be set before any touch arrives, because it is called without a null check.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包含上下拖动监听
 */
public class TouchCallbackLayout extends FrameLayout {
    /**
     * Set from canIntercept on each non-move event; it gates both interception and forwarding in
     * onTouchEvent.
     */
    private boolean dragging;
    private float downRawX;
    private float downRawY;
    private int touchSlop;
    private boolean intercepting;

    /**
     * Starts as true; only setIsHeadShow changes it, so callers must keep it in step with the
     * header.
     */
    private boolean headShow;

    private TouchMoveListener moveListener;

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        headShow = true;
        intercepting = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The result of the superclass call is ignored; only the intercepting flag decides the
        // return value.
        super.onInterceptTouchEvent(ev);

        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float delaX = rawX - downRawX;
            float delaY = rawY - downRawY;
            // 分两种情况：
            // 1 header show：仅在上滑时候拦截事件
            // 2 header hide：仅在下滑时候拦截事件
            if (dragging) {
                // With the header shown, any upward drag (negative delta) counts. With the header
                // hidden, a downward drag counts only past the touch slop. For example, with a
                // slop of 8 px, a hidden header and a delta of 10 px down with 3 px sideways, the
                // gesture is intercepted.
                if (!headShow && delaY > touchSlop
                        || headShow && delaY < 0) {

                    // 必须是手势的方向明显偏向垂直方向
                    if (Math.abs(delaY) > Math.abs(delaX)) {
                        intercepting = true;
                        moveListener.onTouchMove(ev.getRawY());
                    }
                }
            }
        } else {
            // canIntercept is asked on every non-move event, so the listener can allow or refuse a
            // drag for each new gesture.
            dragging = moveListener.canIntercept();
            if (dragging) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downRawX = rawX;
                    downRawY = rawY;
                    moveListener.onTouchDown(ev.getRawY());
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    moveListener.onTouchUp(ev.getRawY());
                    // Clearing the flag on release lets the next gesture start without
                    // interception.
                    intercepting = false;
                }
            }
        }

        // Once true, this returns true, and the remaining events of the gesture go to
        // onTouchEvent.
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = super.onTouchEvent(event);
        if (dragging) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveListener.onTouchMove(event.getRawY());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                intercepting = false;
                moveListener.onTouchUp(event.getRawY());
            }
        }
        return flag;
    }

    public boolean isHeadShow() {
        return headShow;
    }

    public void setIsHeadShow(boolean show) {
        this.headShow = show;
    }

    /**
     * Lets callers force or clear interception from outside, for example after moving the header
     * themselves.
     */
    public void setIsIntercept(boolean intercept) {
        this.intercepting = intercept;
    }

    public void setTouchMoveListener(TouchMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * A page under the header that follows the drag: onTouchMove scrolls it by the drag (a negative
     * value: back to its top); isListScrolled tells whether it is scrolled away from its top,
     * isListOverflow whether its content is taller than the room it has.
     */
    public interface TouchCallback {
        void onTouchMove(float offset);

        boolean isListScrolled();

        boolean isListOverflow();
    }

    /**
     * Despite their name, the float arguments receive the raw screen Y of the touch.
     */
    public interface TouchMoveListener {
        public boolean canIntercept();

        public void onTouchDown(float delay);

        public void onTouchUp(float delay);

        public void onTouchMove(float delay);
    }
}
