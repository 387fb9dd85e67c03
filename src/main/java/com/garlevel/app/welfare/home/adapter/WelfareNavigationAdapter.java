/*
 * Shows navigation entries: each BannerItem's image is loaded as a circle and its title is set as
 * the text. The protected constructor passes layout id 0 to the base adapter, so only subclasses
 * or classes in this package can create one.
 */
package com.garlevel.app.welfare.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.welfare.R;

public class WelfareNavigationAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNavigation(helper, (BannerItem) item);
    }

    protected void bindNavigation(BaseViewHolder helper, BannerItem item) {
        ImageLoader.with(mContext).load(item.getImgUrl()).asCircle().into(helper.getView(R.id.iv_navigation));
        helper.setText(R.id.tv_navigation, item.getTitle());
    }

    protected WelfareNavigationAdapter() {
        super(0);
    }
}
