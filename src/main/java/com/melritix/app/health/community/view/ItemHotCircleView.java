/*
 * Recycler item for one hot circle that shows its image and name. An entry named with the
 * more_circle string and with id -1 is drawn as a grey "more" tile from a local drawable instead
 * of a loaded image.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.HotCircle;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 首页 热门圈子
 */
public class ItemHotCircleView extends CustomRecyclerItemView {

    private TextView communityName;
    private ImageView communityImage;

    public ItemHotCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        communityName = ((TextView) findViewById(R.id.community_name));
        communityImage = ((ImageView) findViewById(R.id.community_image));

        // Options built once per view and reused on every bind. Images are cached in memory only,
        // decoded as RGB_565 (two bytes per pixel instead of four for ARGB_8888), scaled exactly
        // and shown by SimpleBitmapDisplayer. initView must run before the first bind so these
        // options are set.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    DisplayImageOptions displayOptions;

    @Override
    public void onBindViewHolder(Object itemData) {
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) itemData;

        HotCircle circle = (HotCircle) adapterItem.getData();
        // Both conditions must hold, so a real circle that shares the name is still drawn normally
        // because its id is not -1. The circle name must be non-null, since equals is called on
        // it.
        if (circle.getCircle().equals(getContext().getResources().getString(R.string.more_circle))
                && circle.getId() == -1) {
            communityImage.setImageResource(R.drawable.circle_more);
            communityName.setText(circle.getCircle());
            communityName.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else {
            // Clears the previous image first, so a recycled view does not show another circle's
            // picture while the new one loads.
            communityImage.setImageResource(0);
            communityName.setText(circle.getCircle());
            communityName.setTextColor(getContext().getResources().getColor(R.color.blue));
            ImageLoader.getInstance().displayImage(circle.getImg_url(), communityImage, displayOptions);
        }
    }
}
