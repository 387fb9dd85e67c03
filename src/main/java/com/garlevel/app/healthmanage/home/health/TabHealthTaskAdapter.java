/*
 * Binds home task entries into a list, loading each entry's background into the iv_background
 * view. A default image shows while loading and on failure.
 */
package com.garlevel.app.healthmanage.home.health;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HomeTask;
import com.garlevel.app.imageloader.core.ImageLoader;

public class TabHealthTaskAdapter extends BaseQuickAdapter<HomeTask, BaseViewHolder> {

    protected TabHealthTaskAdapter() {
        // Gives the base adapter 0 as its layout resource id.
        super(0);
    }

    protected void convertTask(BaseViewHolder helper, HomeTask item) {
        ImageView imageView = helper.getView(R.id.iv_background);
        ImageLoader.with(mContext)
                .load(item.getBackground())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTask item) {
        convertTask(helper, item);
    }

}
