/*
 * A grid layout manager whose height is the measured height of the first item times a row count
 * supplied from outside, so the whole grid is sized in one pass. With no items it measures zero
 * high.
 */
package com.garlevel.app.view.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BaseGridLayoutManager extends GridLayoutManager {

    private int itemCount;
    private int rowCount;

    protected BaseGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        View view = null;
        int measureHeight = 0;
        if (itemCount > 0) {
            view = recycler.getViewForPosition(0);
        }

        int width = View.MeasureSpec.getSize(widthSpec);

        if (null != view) {
            view.measure(widthSpec, heightSpec);
            // Every row is taken to be as tall as item 0, so for 7 items over 3 spans rowCount is
            // 3 and the height is three item heights.
            measureHeight = view.getMeasuredHeight() * rowCount;
        }
        setMeasuredDimension(width, measureHeight);
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
