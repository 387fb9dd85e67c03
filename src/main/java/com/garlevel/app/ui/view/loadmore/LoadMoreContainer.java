/*
 * Contract for a list container that loads further pages: it holds a load-more view, a data
 * callback and a UI callback, and callers report the outcome of each load through loadMoreFinish
 * or loadMoreError.
 */
package com.garlevel.app.ui.view.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {

    public void setAutoLoadMore(boolean autoLoadMore);

    public void setShowLoadingForFirstPage(boolean showLoading);

    public void setLoadMoreView(View view);

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    public void setLoadMoreHandler(LoadMoreHandler handler);

    public void loadMoreFinish(boolean emptyResult, boolean hasMore);

    public void loadMoreError(int errorCode, final String errorMessage);

}
