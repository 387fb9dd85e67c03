/*
 * Recycler adapter over untyped items that passes layout id 0 to its base class and binds nothing
 * to each row.
 */
package com.garlevel.app.healthmanage.home.health;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TabHealthPlanAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    protected TabHealthPlanAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
