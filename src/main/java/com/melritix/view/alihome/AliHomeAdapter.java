/*
 * Splits each vertical scroll between the list and the header: a positive dy goes first to the
 * header and then to the list, a negative dy first to the list and then to the header.
 */
package com.melritix.view.alihome;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 首页列表的布局管理：上滑时先推起头部再滚动列表，下拉时列表到顶后再拉开头部。
 */
public class AliHomeAdapter extends LinearLayoutManager {

    private final APHeaderView headerView;

    public AliHomeAdapter(Context context, int orientation, boolean reverseLayout, APHeaderView headerView) {
        super(context, orientation, reverseLayout);
        this.headerView = headerView;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!(headerView.getParent() instanceof CoordinatorLayout)) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }
        CoordinatorLayout parent = (CoordinatorLayout) headerView.getParent();
        if (dy > 0) {
            int consumed = headerView.getBehavior().scrollBy(parent, headerView, dy);
            // With 200 of header range left, dy 250 pushes the header 200 and scrolls the list 50.
            return consumed + super.scrollVerticallyBy(dy - consumed, recycler, state);
        }
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // What the list cannot take at its top pulls the header down: dy -80 with 30 left to the
        // top opens the header by up to 50.
        return scrolled + headerView.getBehavior().scrollBy(parent, headerView, dy - scrolled);
    }
}
