// Small replacement for the open-source recycler-view-divider library (its 2.x line is not served):
// a solid-colour divider of a given size between the items and rows of a RecyclerView.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.manager.visibility.VisibilityManager;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final VisibilityManager visibilityManager;

    private RecyclerViewDivider(int color, int size, VisibilityManager visibilityManager) {
        paint.setColor(color);
        this.size = size;
        this.visibilityManager = visibilityManager;
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = spanCount(parent);
        int groupCount = (state.getItemCount() + spans - 1) / spans;
        long visibility = visibilityManager.itemVisibility(groupCount, position / spans);
        boolean lastInGroup = position % spans == spans - 1;
        boolean lastGroup = position / spans == groupCount - 1;
        int right = (visibility & VisibilityManager.SHOW_ITEMS_ONLY) != 0 && spans > 1 && !lastInGroup ? size : 0;
        int bottom = (visibility & VisibilityManager.SHOW_GROUP_ONLY) != 0 && !lastGroup ? size : 0;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (offsets.right > 0) {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right,
                        child.getBottom(), paint);
            }
            if (offsets.bottom > 0) {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + offsets.right,
                        child.getBottom() + offsets.bottom, paint);
            }
        }
    }

    public static class Builder {
        private int color = 0xFFDDDDDD;
        private int size = 1;
        private VisibilityManager visibilityManager = new VisibilityManager() {
            @Override
            public long itemVisibility(int groupCount, int groupIndex) {
                return SHOW_ALL;
            }
        };

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder visibilityManager(VisibilityManager visibilityManager) {
            this.visibilityManager = visibilityManager;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(color, size, visibilityManager);
        }
    }
}
