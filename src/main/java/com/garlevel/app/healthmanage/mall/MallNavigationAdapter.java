/*
 * Binds navigation entries into grid cells, each showing a title and an icon loaded from the
 * entry's image URL. The icon uses a default navigation drawable while loading and the "more" icon
 * drawable on error. The adapter is raw, so convert casts every item to BannerItem.
 */
package com.garlevel.app.healthmanage.mall;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class MallNavigationAdapter extends BaseQuickAdapter {

    public MallNavigationAdapter() {
        super(R.layout.hm_item_mall_navigation);
    }

    protected void convertItem(BaseViewHolder helper, BannerItem item) {
        helper.setText(R.id.tv_text, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_image);

        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .placeholder(R.drawable.hm_icon_default_navigation)
                .error(R.drawable.hm_icon_navigation_more)
                .into(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (BannerItem) item);
    }
}
