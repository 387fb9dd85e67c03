package com.garlevel.health.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Takes over a vertical drag from its children when the listener allows it (canDrag) and reports
 * the drag's start, moves and end, so a screen can slide its header with the finger: up while the
 * header shows, down while it is hidden.
 */
public class TouchCallbackLayout extends FrameLayout {

    /** The pages below the header: they tell whether they can still scroll and follow the drag. */
    public interface ScrollableChild {
        void scrollToOffset(float offset);

        boolean canScrollUp();

        boolean isContentOverflowing();
    }

    public interface TouchMoveListener {
        void onDragStart(float startY);

        boolean canDrag();

        void onDragMove(float y);

        void onDragEnd(float endY);
    }

    private TouchMoveListener touchMoveListener;
    private boolean isIntercept;
    private boolean isHeadShow = true;
    private boolean dragging;
    private float downY;
    private final int touchSlop;

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchMoveListener(TouchMoveListener touchMoveListener) {
        this.touchMoveListener = touchMoveListener;
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public void setIsHeadShow(boolean isHeadShow) {
        this.isHeadShow = isHeadShow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean towardsHeader = isHeadShow ? dy < 0 : dy > 0;
                if (!dragging && Math.abs(dy) > touchSlop && (towardsHeader || isIntercept)
                        && touchMoveListener != null && touchMoveListener.canDrag()) {
                    dragging = true;
                    touchMoveListener.onDragStart(downY);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging || touchMoveListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchMoveListener.onDragMove(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                touchMoveListener.onDragEnd(event.getY());
                break;
            default:
                break;
        }
        return true;
    }
}
