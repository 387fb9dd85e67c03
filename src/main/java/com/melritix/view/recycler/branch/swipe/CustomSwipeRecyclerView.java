package com.melritix.view.recycler.branch.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritix.view.recycler.util.ViewHitTester;

public abstract class CustomSwipeRecyclerView extends RecyclerView {

    private float touchStartX;
    private float touchStartY;
    private int touchedIndex;
    private CustomSwipeRecyclerItemView swipingItemView;

    public CustomSwipeRecyclerView(Context context,
                                         AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                touchStartX = event.getX();
                touchStartY = event.getY();
                // With a LinearLayoutManager the hit index is offset by its first visible position;
                // otherwise it is the plain child index.
                touchedIndex = ViewHitTester.findChildIndexAt(
                        this,
                        getLayoutManager() instanceof LinearLayoutManager
                                ? ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() : 0,
                        (int) event.getX(),
                        (int) event.getY());
                // getChildAt returns null for -1, so a touch that hits no child leaves
                // swipingItemView null.
                swipingItemView  =
                        (CustomSwipeRecyclerItemView) getChildAt(touchedIndex);
                if (swipingItemView != null) {
                    // The down event is forwarded so the item records where the swipe started.
                    swipingItemView.handleTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE :
                float dy = Math.abs(event.getY() - touchStartY);
                float dx = Math.abs(event.getX() - touchStartX);
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Returning true on a horizontal move past the touch slop intercepts the gesture,
                // so the following events reach onTouchEvent here instead of the children.
                if (dx > touchSlop && dx > dy) {
                    return true;
                }
                if (dy > touchSlop) {
                    // A vertical scroll must not shift the touched row sideways.
                    swipingItemView = null;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE :
                if (swipingItemView != null) {
                    // Moves shift the touched row while still passing through to RecyclerView's
                    // own handling. The event is reported as consumed either way.
                    swipingItemView.handleTouchEvent(e);
                }
                super.onTouchEvent(e);
                return true;
        }
        return super.onTouchEvent(e);
    }
}
