/*
 * A fallback home-page card row that loads only the card's special image URL into a single image
 * view and ignores the card's other fields.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garlevel.app.imageloader.core.ImageLoader;
import com.melritix.health.api.bean.HomeCard;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.R;

/**
 * 新首页不支持类型
 */
public class HomeCardNoSupportView extends CustomRecyclerItemView {

    private ImageView imageView;

    public HomeCardNoSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.card_no_support_image);
    }

    @Override
    public void onBindViewHolder(Object item) {
        HomeCard data = (HomeCard) ((RecyclerAdapterItem) item).getData();
        // No placeholder, crop or size override is requested for this image.
        ImageLoader.with(getContext()).url(data.getSpecial_img_url()).into(imageView);
    }

}
