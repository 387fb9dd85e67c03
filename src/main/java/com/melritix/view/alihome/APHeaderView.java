/*
 * Lets a header in a CoordinatorLayout be pushed up and pulled down by changing its top offset,
 * which the Behavior keeps. The list's layout manager and a drag on the header both call
 * Behavior.scrollBy, which clamps the offset between 0 and minus the scroll range; setTopOffset
 * then moves the header, has the coordinator move the content through ScrollingViewBehavior, and
 * tells the scroll listeners. A fling on the header is not applied here but passed to the fling
 * listener.
 */
package com.melritix.view.alihome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页可折叠头部（放在CoordinatorLayout中）：列表上滑时先把头部推上去，直到只剩最小高度；
 * 列表回到顶部后继续下拉再把头部拉开。拖动头部本身也能推拉它，松手的惯性交给监听者。
 * 头部下面的内容用 {@link ScrollingViewBehavior} 跟随头部的底边。
 */
public class APHeaderView extends LinearLayout implements CoordinatorLayout.AttachedBehavior {

    private final Behavior behavior = new Behavior();

    private final List<HeaderScrollListener> scrollListeners = new ArrayList<>();

    private HeaderFlingListener flingListener;

    private final GestureDetector gestureDetector;

    public APHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The detector gets events in parent coordinates, so scroll distances are not skewed by
        // the header moving under the finger.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() instanceof CoordinatorLayout) {
                    // distanceY is positive when the finger moves up, which pushes the header up;
                    // the consumed amount is ignored here.
                    behavior.scrollBy((CoordinatorLayout) getParent(), APHeaderView.this, (int) distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingListener != null) {
                    flingListener.onFlingUnConsumed(APHeaderView.this, (int) velocityX, (int) velocityY);
                }
                return true;
            }
        });
    }

    @NonNull
    @Override
    public Behavior getBehavior() {
        return behavior;
    }

    public void setOnHeaderFlingUnConsumedListener(HeaderFlingListener listener) {
        flingListener = listener;
    }

    public void addHeaderScrollListener(HeaderScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fling listener sees every event first, before the gesture detector and the children.
        if (flingListener != null) {
            flingListener.onDispatchTouchEvent(ev);
        }
        MotionEvent parentEvent = MotionEvent.obtain(ev);
        // Shifting by the header's left and top gives parent coordinates, which stay steady as the
        // header moves.
        parentEvent.offsetLocation(getLeft(), getTop());
        gestureDetector.onTouchEvent(parentEvent);
        // The copy came from obtain, so it is recycled once the detector has read it.
        parentEvent.recycle();
        super.dispatchTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here even when no child took the
        // down event.
        return true;
    }

    private void dispatchHeaderScrolled(int offset) {
        for (HeaderScrollListener listener : scrollListeners) {
            listener.onHeaderScrolled(this, offset);
        }
    }

    /** The distance the header can be pushed up: its height less its minimum height. */
    private int getScrollRange() {
        // E.g. a height of 500 and a minimum height of 200 give 300; a header no taller than its
        // minimum cannot move.
        return Math.max(0, getHeight() - getMinimumHeight());
    }

    public interface HeaderFlingListener {
        /** @return the distance handed on to the list */
        int onFlingUnConsumed(APHeaderView headerView, int velocityX, int velocityY);

        void onDispatchTouchEvent(MotionEvent ev);
    }

    public interface HeaderScrollListener {
        /** offset: the header's top, 0 (open) down to minus its scroll range (closed) */
        void onHeaderScrolled(APHeaderView headerView, int offset);
    }

    /**
     * Keeps the header's top offset across layouts and moves it by what the list or a drag hands it.
     */
    public static class Behavior extends CoordinatorLayout.Behavior<APHeaderView> {

        private int topOffset;

        public int getTopOffset() {
            return topOffset;
        }

        @Override
        public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull APHeaderView child, int layoutDirection) {
            // The coordinator lays the header out at its plain position; the kept offset is then
            // applied again, clamped in case the range shrank.
            parent.onLayoutChild(child, layoutDirection);
            topOffset = Math.max(topOffset, -child.getScrollRange());
            child.offsetTopAndBottom(topOffset);
            return true;
        }

        /**
         * Moves the header up by dy (down when negative) within its range.
         *
         * @return the part of dy the header took
         */
        public int scrollBy(CoordinatorLayout parent, APHeaderView header, int dy) {
            // With a range of 300 and an offset of -100, dy 250 gives max(-300, -350) = -300, so
            // 200 is consumed and 50 is left over; dy -150 stops at 0 and consumes -100.
            int offset = Math.min(0, Math.max(-header.getScrollRange(), topOffset - dy));
            int consumed = topOffset - offset;
            setTopOffset(parent, header, offset);
            return consumed;
        }

        /** Settles a half-open header at the nearer end. */
        public void settleHeader(CoordinatorLayout parent, APHeaderView header) {
            int range = header.getScrollRange();
            if (topOffset != 0 && topOffset != -range) {
                // Integer division halves the range; with 300, an offset of -200 closes the header
                // and -100 opens it.
                setTopOffset(parent, header, topOffset < -range / 2 ? -range : 0);
            }
        }

        private void setTopOffset(CoordinatorLayout parent, APHeaderView header, int offset) {
            if (offset == topOffset) {
                return;
            }
            // offsetTopAndBottom moves by a difference, so the stored offset is updated in the
            // same step.
            header.offsetTopAndBottom(offset - topOffset);
            topOffset = offset;
            // Has the coordinator call onDependentViewChanged for the content below, before the
            // scroll listeners run.
            parent.dispatchDependentViewsChanged(header);
            header.dispatchHeaderScrolled(offset);
        }
    }

    /**
     * For the view below the header (layout_behavior): laid out under the header's bottom and moved
     * with it, as high as the parent less the header's minimum height.
     */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
            return dependency instanceof APHeaderView;
        }

        @Override
        public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec,
                                      int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            View header = findHeader(parent, child);
            // Only a MATCH_PARENT height is changed; other heights use the coordinator's own
            // measuring.
            if (header == null || child.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                return false;
            }
            // The content is sized to the parent height less the header's minimum height, so it
            // fills the rest when the header is fully up: 1920 less 200 gives 1720.
            int height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - header.getMinimumHeight();
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY), heightUsed);
            return true;
        }

        @Override
        public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
            View header = findHeader(parent, child);
            if (header == null) {
                return false;
            }
            // Placed right under the header's current bottom, which already includes the kept
            // offset because the header is laid out first.
            int top = header.getBottom();
            child.layout(parent.getPaddingLeft(), top, parent.getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            return true;
        }

        @Override
        public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
            // Moves the content by the gap between its top and the header's bottom, keeping them
            // joined after each scroll.
            child.offsetTopAndBottom(dependency.getBottom() - child.getTop());
            return true;
        }

        private View findHeader(CoordinatorLayout parent, View child) {
            for (View view : parent.getDependencies(child)) {
                if (view instanceof APHeaderView) {
                    return view;
                }
            }
            return null;
        }
    }
}
