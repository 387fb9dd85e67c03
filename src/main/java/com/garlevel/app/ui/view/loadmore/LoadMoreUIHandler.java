/*
 * Receives state changes of a load-more container, so a footer view can show loading, waiting,
 * finished or error states.
 */
package com.garlevel.app.ui.view.loadmore;

public interface LoadMoreUIHandler {
    public void onLoading(LoadMoreContainer container);

    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    public void onWaitToLoadMore(LoadMoreContainer container);

    public void onLoadError(LoadMoreContainer container, int errorCode,
                            String errorMessage);
}
