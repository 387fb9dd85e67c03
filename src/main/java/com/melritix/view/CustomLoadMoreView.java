package com.melritix.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garlevel.app.R;

/**
 * Load-more row of the app's lists: a spinner while the next page loads, a tap-to-retry text after
 * a failed page, a short end text once the last page is in (the mall list's row).
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.hm_view_mall_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.mall_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.mall_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.mall_load_more_end;
    }
}
