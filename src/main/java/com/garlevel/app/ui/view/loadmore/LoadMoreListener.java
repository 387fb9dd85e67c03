package com.garlevel.app.ui.view.loadmore;

/**
 * description: Load more listener.
 */

public interface LoadMoreListener {

    /**
     * Called with the item that triggered loading of more data.
     */
    void onLoadMore(LoadMoreItem loadMoreItem);
}
