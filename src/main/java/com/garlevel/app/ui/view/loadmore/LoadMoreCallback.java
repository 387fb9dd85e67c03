package com.garlevel.app.ui.view.loadmore;

/**
 * description: Callbacks for load more events.
 */

public interface LoadMoreCallback {

    /**
     * Marks the start of loading for the given item; onLoadEnd marks its end.
     */
    void onLoadStart(LoadMoreItem loadMoreItem);

    void onLoadEnd(LoadMoreItem loadMoreItem);
}
