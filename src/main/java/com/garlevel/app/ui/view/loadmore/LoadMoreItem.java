package com.garlevel.app.ui.view.loadmore;

/**
 * description: Load more item
 */

public interface LoadMoreItem {
}
