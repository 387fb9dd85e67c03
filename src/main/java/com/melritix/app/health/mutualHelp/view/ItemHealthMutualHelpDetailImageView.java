/*
 * Shows one thumbnail in the question detail image grid. Each item wraps a
 * HealthMutualHelpDetailInfo.ImageInfo in a RecyclerItem, and the image is fetched at a resized
 * URL with a default picture as placeholder.
 */
package com.melritix.app.health.mutualHelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.app.health.base.utils.ImageUrlUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemHealthMutualHelpDetailImageView extends CustomRecyclerItemView {

    private BaseNetworkImageView imageView;

    public ItemHealthMutualHelpDetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(MutualHelpResources.Id.image_view);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // Expects RecyclerItem data wrapping an ImageInfo; any other type fails the casts.
        HealthMutualHelpDetailInfo.ImageInfo image = (HealthMutualHelpDetailInfo.ImageInfo) ((RecyclerItem) data).getData();

        // Asks for a square image of 94dp, converted to pixels for the screen density, for both
        // width and height, so the download matches the cell size.
        String imageUrl = ImageUrlUtils.getResizedUrl(image.getImg_url(), DensityUtil.dip2px(getContext(), 94.0F), DensityUtil.dip2px(getContext(), 94.0F));
        ImageLoader.getInstance().displayImage(imageUrl, imageView, MutualHelpResources.Drawable2.topic_defaultpic);
    }
}
