/*
 * Grid cell for one question image: it takes the ImageInfo out of the RecyclerAdapterItem and
 * loads a resized URL for a 94dp square, showing the default picture until the image arrives.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.app.health.base.utils.ImageUrlUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

public class ItemHealthMutualHelpDetailImageView extends CustomRecyclerItemView {

    private BaseNetworkImageView imageView;

    public ItemHealthMutualHelpDetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
    }

    @Override
    public void onBindViewHolder(Object item) {
        HealthMutualHelpDetailInfo.ImageInfo imageInfo = (HealthMutualHelpDetailInfo.ImageInfo) ((RecyclerAdapterItem) item).getData();
        // Both width and height are converted from 94dp to pixels for the current screen density
        // before the resized URL is built.
        String imageUrl = ImageUrlUtils.getResizedUrl(imageInfo.getImg_url(), DensityUtil.dip2px(getContext(), 94.0F), DensityUtil.dip2px(getContext(), 94.0F));
        ImageLoader.getInstance().displayImage(imageUrl, imageView, R.drawable.topic_defaultpic);
    }

}
