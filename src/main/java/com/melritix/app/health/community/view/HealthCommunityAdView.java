/*
 * Recycler item that shows one advertisement. initView looks up the image and title views once,
 * and each onBindViewHolder unwraps the adapter item and fills those two views from it.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityAd;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;

/**
 * 广告
 */
public class HealthCommunityAdView extends CustomRecyclerItemView {

    private BaseNetworkImageView adImage;
    private TextView adName;

    public HealthCommunityAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        adImage = ((BaseNetworkImageView) findViewById(R.id.ad_image));
        adName = ((TextView) findViewById(R.id.ad_name));
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        RecyclerAdapterItem model = (RecyclerAdapterItem) itemData;
        HealthCommunityAd ad = (HealthCommunityAd) model.getData();
        // The item data must be a HealthCommunityAd wrapped in a RecyclerAdapterItem, or the casts
        // above throw ClassCastException. icon_default_horizontal is handed to the loader as the
        // fallback drawable, and the title is set straight from the ad.
        ImageLoader.getInstance().displayImage(ad.getImg_url(), adImage, R.drawable.icon_default_horizontal);
        adName.setText(ad.getTitle());
    }
}
