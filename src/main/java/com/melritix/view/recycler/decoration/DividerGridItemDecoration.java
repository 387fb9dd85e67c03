/*
 * Draws grid lines between the cells of a list, treating each adapter position as one span.
 * getItemOffsets uses a cell's position, the span count and the item count to choose which sides
 * get a dividerSize strip. onDraw reruns getItemOffsets for each visible child and fills exactly
 * those strips with the paint colour.
 */
package com.melritix.view.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel grid lines of the given colour between the cells of a GridLayoutManager list; with
 * DividerLineStyle.AROUND the outer edges get a line too.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    public enum DividerLineStyle {
        /** Lines between cells only. */
        NONE,
        /** Lines between cells and round the outside. */
        AROUND
    }

    private final Paint paint = new Paint();
    private final DividerLineStyle style;
    /**
     * Fixed at one pixel at every screen density.
     */
    private final int dividerSize = 1;

    public DividerGridItemDecoration(Context context, int dividerColor, DividerLineStyle style) {
        // A null style behaves as NONE.
        this.style = style == null ? DividerLineStyle.NONE : style;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getDividerSize() {
        return dividerSize;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Managers other than GridLayoutManager count as a single column.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private static boolean isLastColumn(int position, int spanCount) {
        // With spanCount 3 the last-column positions are 2, 5 and 8.
        return (position + 1) % spanCount == 0;
    }

    private static boolean isLastRow(int position, int spanCount, int count) {
        // The row count rounds up: 7 items over 3 columns make 3 rows, so position 6 alone is in
        // the last row.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // A view with no adapter position, such as one being removed, gets no offsets and so
            // no lines.
            return;
        }
        int spanCount = spanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        boolean around = style == DividerLineStyle.AROUND;
        // With NONE, cells get a right line except in the last column and a bottom line except in
        // the last row; with AROUND, every cell gets both.
        outRect.right = around || !isLastColumn(position, spanCount) ? dividerSize : 0;
        outRect.bottom = around || !isLastRow(position, spanCount, count) ? dividerSize : 0;
        if (around) {
            // With AROUND only the first column adds a left line and only the first row a top
            // line, so each shared edge carries one line rather than two.
            outRect.left = position % spanCount == 0 ? dividerSize : 0;
            outRect.top = position < spanCount ? dividerSize : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Reusing the offsets means lines are drawn only where space was reserved.
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (offsets.right > 0) {
                // The right strip is stretched by the top and bottom offsets so it meets the
                // horizontal lines at the corners.
                c.drawRect(right, top - offsets.top, right + offsets.right, bottom + offsets.bottom, paint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(left - offsets.left, bottom, right + offsets.right, bottom + offsets.bottom, paint);
            }
            if (offsets.left > 0) {
                c.drawRect(left - offsets.left, top - offsets.top, left, bottom + offsets.bottom, paint);
            }
            if (offsets.top > 0) {
                c.drawRect(left - offsets.left, top - offsets.top, right + offsets.right, top, paint);
            }
        }
    }
}
