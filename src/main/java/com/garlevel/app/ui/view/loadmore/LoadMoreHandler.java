/*
 * Callback asked to fetch the next page, given the container that requested it.
 */
package com.garlevel.app.ui.view.loadmore;

public interface LoadMoreHandler {

    public void onLoadMore(LoadMoreContainer loadMoreContainer);

}
