/*
 * Lists banner items. Each item is cast to BannerItem, and its image URL is loaded into the row's
 * banner image with rounded corners and a placeholder. The row layout comes from the resource id
 * passed to the constructor.
 */
package com.garlevel.app.welfare.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.welfare.R;

public class HomeWelfareAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public HomeWelfareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // An item that is not a BannerItem throws ClassCastException here.
        bindBanner(helper, (BannerItem) item);
    }

    protected void bindBanner(BaseViewHolder helper, BannerItem data) {
        ImageLoader.with(mContext).load(data.getImgUrl()).roundCorners(6)
                .placeholder(R.drawable.hm_health_plan_item_placeholder)
                .into(helper.getView(R.id.iv_item_welfare_banner_footer));
    }

}
