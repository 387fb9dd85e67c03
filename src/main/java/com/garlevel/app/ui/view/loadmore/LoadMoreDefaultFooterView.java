/*
 * Shows each load-more state as centred text. LoadMoreContainerBase calls these handlers, and the
 * view starts out hidden when useDefaultFooter makes it.
 */
package com.garlevel.app.ui.view.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The default load-more footer: one line of text for each state.
 */
public class LoadMoreDefaultFooterView extends TextView implements LoadMoreUIHandler {

    public LoadMoreDefaultFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp of vertical padding: at density 2.0 that is 24 px at the top and 24 px at the
        // bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        setText("加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(VISIBLE);
            setText(empty ? "暂无数据" : "没有更多了");
        } else {
            // INVISIBLE rather than GONE keeps the footer's height while more pages can still
            // come.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        setText("点击加载更多");
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        // The caller's error message is shown exactly as given.
        setText(errorMessage);
    }
}
