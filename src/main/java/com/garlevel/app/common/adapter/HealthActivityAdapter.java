/*
 * Binds each BannerItem of a quick adapter list to a row inflated from
 * common_item_health_activity, and the row shows only the item's image.
 */
package com.garlevel.app.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.common.R;
import com.garlevel.app.imageloader.core.ImageLoader;

public class HealthActivityAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {

    public HealthActivityAdapter() {
        super(R.layout.common_item_health_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerItem item) {
        // Loads the item's image URL into the row's image view with a radius of 6, and sets the
        // health plan placeholder drawable on the request.
        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .radius(6)
                .placeholder(R.drawable.hm_health_plan_item_placeholder)
                .into(helper.getView(R.id.iv_item_welfare_banner_footer));
    }
}
