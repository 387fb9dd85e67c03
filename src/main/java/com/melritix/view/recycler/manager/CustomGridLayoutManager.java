package com.melritix.view.recycler.manager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid manager for a list inside a scrolling parent: its height is the first item's height times
 * the row count (set by the owner with setMeasureFirstItem and setRowMultiplier), plus one divider
 * per row; every row is taken to be as tall as the first item.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private final int dividerSize;
    private int measureItemCount;
    private int rowMultiplier;

    public CustomGridLayoutManager(Context context, int spanCount, int dividerSize) {
        super(context, spanCount);
        this.dividerSize = dividerSize;
    }

    /** The number of items; with 0 the list measures 0 high. */
    public void setMeasureFirstItem(int itemCount) {
        this.measureItemCount = itemCount;
    }

    public void setRowMultiplier(int rows) {
        this.rowMultiplier = rows;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = 0;
        if (measureItemCount > 0 && state.getItemCount() > 0) {
            // A row already laid out is measured in place (a header row's view is one instance,
            // which the recycler may not hand out again while it is attached).
            View attached = getChildCount() > 0 ? getChildAt(0) : null;
            View view = attached != null ? attached : recycler.getViewForPosition(0);
            measureChildWithMargins(view, 0, 0);
            height = (getDecoratedMeasuredHeight(view)) * rowMultiplier + dividerSize * rowMultiplier;
            if (attached == null) {
                recycler.recycleView(view);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The first measure after rows come in can run before the list has counted them (it measured
     * 0 high): once they are laid out, the list is measured again.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (measureItemCount > 0 && state.getItemCount() > 0 && getHeight() == 0) {
            postOnAnimation(this::requestLayout);
        }
    }
}
