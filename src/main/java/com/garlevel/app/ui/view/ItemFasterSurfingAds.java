/*
 * Recycler item that shows an advertisement image from the URL in its Cat data.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CircleHomePageData;
import com.garlevel.app.R;

public class ItemFasterSurfingAds extends CustomRecyclerItemView {

    private BaseNetworkImageView adsImageView;

    public ItemFasterSurfingAds(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        adsImageView = (BaseNetworkImageView) findViewById(R.id.iv_ads);
    }

    @Override
    public void bindData(Object data) {
        // Data must be a CircleHomePageData wrapping a Cat, or the cast fails.
        Cat cat = (Cat) ((CircleHomePageData) data).getData();
        // topic_defaultpic is passed as the default image shown in this view.
        ImageLoader.getInstance().displayImage(cat.getImg_url(),
                adsImageView, R.drawable.topic_defaultpic);
    }
}
