/*
 * Watches drags through this FrameLayout and reports them to a TouchMoveListener, so an owner can
 * pull a header. A move is taken from the children only when the listener allowed dragging at the
 * last non-move event and the drag runs mainly vertically in the direction the header state
 * permits. Once taken, onTouchEvent forwards further moves and the final up or cancel to the same
 * listener. Every non-move event calls canIntercept, so the listener must be set before the first
 * touch.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TouchCallbackLayout extends FrameLayout
{

    private TouchMoveListener touchMoveListener;  // 下拉监听

    private float downX;      // x坐标
    private float downY;      // y坐标

    /**
     * Platform touch slop in pixels. With the header hidden, a downward drag must travel more than
     * this before it counts.
     */
    private int  touchSlop;    // y方向滑动的最小值
    private boolean canDrag;  // 是否允许拉动

    private boolean headShowing;  // 标题栏时候有显示

    /**
     * While true, onInterceptTouchEvent takes events from the children. It is set by a qualifying
     * move or by setIsIntercept, and cleared on up, or on cancel in onTouchEvent.
     */
    private boolean isIntercepting;

    public TouchCallbackLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headShowing = true;
        isIntercepting = false;
    }

    public boolean isHeadShow()
    {
        return headShowing;
    }

    public void setIsHeadShow(boolean isHeadShow)
    {
        headShowing = isHeadShow;
    }

    public void setIsIntercept(boolean isIntercept)
    {
        isIntercepting = isIntercept;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // The superclass result is ignored; only isIntercepting decides.
        super.onInterceptTouchEvent(ev);

        float moveX = ev.getRawX();
        float moveY = ev.getRawY();

        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            float offsetX = moveX - downX;
            float offsetY = moveY - downY;

            // With the header hidden, the drag needs downward travel beyond touchSlop; with it
            // shown, any upward travel counts. Both cases need |offsetY| > |offsetX|. Example:
            // slop 8, header hidden, down at y=100, move to y=110 with x shift 3. Then offsetY is
            // 10, which is above 8 and above 3, so it intercepts.
            if (canDrag && ((!headShowing && offsetY > touchSlop) || (headShowing && offsetY < 0))
                    && Math.abs(offsetY) > Math.abs(offsetX))
            {
                isIntercepting = true;
                touchMoveListener.onTouchMove(ev.getRawY());
            }
        }
        else
        {

            // canDrag is refreshed on every non-move event, so the listener's answer at down time
            // governs the moves that follow.
            canDrag = touchMoveListener.canIntercept();
            if (canDrag)
            {
                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // The down position is recorded only when dragging is allowed; move offsets
                    // are measured from it.
                    downX = moveX;
                    downY = moveY;
                    touchMoveListener.onTouchDown(ev.getRawY());
                }
                else if (ev.getAction() == MotionEvent.ACTION_UP)
                {
                    touchMoveListener.onTouchUp(ev.getRawY());
                    isIntercepting = false;
                }
            }
        }

        // Once true, the rest of the gesture goes to onTouchEvent until ACTION_UP or ACTION_CANCEL clears it.
        return isIntercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The superclass result is returned unchanged; the listener calls are side effects only.
        boolean result = super.onTouchEvent(event);

        if (canDrag)
        {

            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                touchMoveListener.onTouchMove(event.getRawY());
            }
            else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                isIntercepting = false;
                touchMoveListener.onTouchUp(event.getRawY());
            }
        }

        return result;
    }

    public void setTouchMoveListener(TouchMoveListener listener)
    {
        touchMoveListener = listener;
    }

    public interface TouchMoveListener
    {
        void onTouchDown(float moveY);

        void onTouchMove(float moveY);

        boolean canIntercept();

        void onTouchUp(float moveY);
    }


    public interface PullHeadCallback
    {
        public boolean isHeadVisible();

        public void onPull(float scrollValue);

        public boolean isPullEnabled();
    }
}
