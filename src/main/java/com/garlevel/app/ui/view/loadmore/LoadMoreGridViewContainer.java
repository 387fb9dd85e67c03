/*
 * Binds LoadMoreContainerBase to a GridViewWithHeaderAndFooter, which must be the container's
 * first child. Footers go through the grid's own footer methods.
 */
package com.garlevel.app.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.garlevel.app.ui.view.GridViewWithHeaderAndFooter;

/**
 * Load-more container around its first child, a GridViewWithHeaderAndFooter.
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    private GridViewWithHeaderAndFooter mGridView;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View view) {
        mGridView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        mGridView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        // Called from onFinishInflate, so the field is set before any footer is added. Any other
        // kind of first child throws ClassCastException here.
        mGridView = (GridViewWithHeaderAndFooter) getChildAt(0);
        return mGridView;
    }
}
