/*
 * LinearLayout whose content follows upward drags and, on release, animates either up by its full
 * height or back to the top. A GestureDetector feeds drag steps into a Scroller, and computeScroll
 * steps the Scroller and scrolls the view. When an animation ends, the up-scroll listener is told
 * the last drag direction. The touch and animation state is shared between these steps.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可上下滑动的LinearLayout
 */
public class ScrollLinearlayout extends LinearLayout {
    private ScrollCallbacks.OnUpScrollListener scrollListener;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private float touchDownY;
    private boolean scrollingDown = false;
    private boolean scrollRunning = false;

    public ScrollLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }

    public ScrollLinearlayout(Context context) {
        super(context, null);
        initGesture(context);
    }

    private void initGesture(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY) {
                // The content moves only while the finger is above its down point.
                if (e2.getY() < touchDownY) {
                    startScrollBy(0, (int) distanceY);
                }
                // distanceY is positive when the last move went up the screen; this last value
                // decides where the release animation goes.
                scrollingDown = distanceY > 0;
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                touchDownY = e.getY();
                // Returning true claims the gesture, so the later scroll events arrive.
                return true;

            }
        });
    }

    private void startScrollBy(int dx, int dy) {
        // Starting from the scroller's final position rather than its current one lets new steps
        // chain onto an unfinished animation.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    public void smoothScrollTo(int fx, int fy) {
        // E.g. a final y of 120 and a target of 0 give a dy of -120, a scroll back to the top.
        int dx = fx - scroller.getFinalX();
        int dy = fy - scroller.getFinalY();
        startScrollBy(dx, dy);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // The running flag lets the else branch fire once when the animation stops.
            scrollRunning = true;
            postInvalidate();
        } else if (scrollRunning) {
            // When a scroll animation ends, the listener gets the last direction and the flag resets.
            scrollRunning = false;
            scrollListener.onScrollChanged(scrollingDown);
            scrollingDown = false;
        }
        super.computeScroll();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // On release, the content slides to its height if the last move went up, otherwise
            // back to 0. The release never reaches the gesture detector.
            if (scrollingDown) {
                smoothScrollTo(0, getHeight());
            } else {
                smoothScrollTo(0, 0);
            }
            return super.onTouchEvent(ev);
        }
        return gestureDetector.onTouchEvent(ev);
    }

    public void setUpScrollListener(ScrollCallbacks.OnUpScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
