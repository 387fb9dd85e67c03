package com.melritix.view.recycler.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear manager for a list inside a scrolling parent: a vertical list measures as tall as all its
 * items plus one divider between each, so the parent scrolls instead of the list.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private final int dividerSize;

    public CustomLinearLayoutManager(Context context, int dividerSize) {
        super(context);
        this.dividerSize = dividerSize;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int count = state.getItemCount();
        // Rows added or removed since the last layout (the state counts that layout's): RecyclerView measures the list's rows by laying them out.
        if (getOrientation() != VERTICAL || count == 0 || count != getItemCount()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = 0;
        for (int i = 0; i < count; i++) {
            // A row laid out already (a header or footer is one view for good) is measured where it is.
            View shown = findViewByPosition(i);
            View view = shown != null ? shown : recycler.getViewForPosition(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(childWidthSpec, childHeightSpec);
            height += view.getMeasuredHeight();
            if (shown == null) {
                recycler.recycleView(view);
            }
        }
        height += dividerSize * (count - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
