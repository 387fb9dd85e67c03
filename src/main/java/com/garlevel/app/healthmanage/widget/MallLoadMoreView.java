package com.garlevel.app.healthmanage.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garlevel.app.healthmanage.R;

/**
 * Load-more row of the mall goods list: a spinner while the next page loads, a tap-to-retry text
 * after a failed page, and a short end text once the last page is in.
 */
public class MallLoadMoreView extends LoadMoreView {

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
