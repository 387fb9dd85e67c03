package com.melritix.view.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the items of a grid with spanCount columns: inset pixels between columns and
 * between rows, none around the outside.
 */
public class GridInsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int inset;

    public GridInsetItemDecoration(int spanCount, int inset) {
        this.spanCount = spanCount;
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        int column = position % spanCount;
        outRect.left = column * inset / spanCount;
        outRect.right = inset - (column + 1) * inset / spanCount;
        outRect.top = position < spanCount ? 0 : inset;
    }
}
