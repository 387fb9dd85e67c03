/*
 * Binds welfare entries into grid cells showing only an image loaded from the entry's URL. The
 * default welfare drawable is used both while loading and on error. The adapter is raw, so convert
 * casts every item to BannerItem.
 */
package com.garlevel.app.healthmanage.mall;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class MallWelfareAdapter extends BaseQuickAdapter {

    public MallWelfareAdapter() {
        super(R.layout.hm_item_mall_welfare);
    }

    protected void convertItem(BaseViewHolder helper, BannerItem item) {
        ImageView imageView = helper.getView(R.id.iv_image);

        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .placeholder(R.drawable.hm_icon_default_welfare)
                .error(R.drawable.hm_icon_default_welfare)
                .into(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (BannerItem) item);
    }
}
