/*
 * A home-page card row with a title and up to three square images. Each image is loaded with the
 * home_card_more_image_size dimension for both width and height, then center-cropped. Each bind
 * makes each of the three views visible or gone.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.imageloader.core.ImageLoader;
import com.melritix.health.api.bean.HomeCard;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.R;

/**
 * 新首页更多图片
 */
public class HomeCardMoreImageView extends CustomRecyclerItemView {

    private TextView titleView;
    private ImageView image1View;
    private ImageView image2View;
    private ImageView image3View;

    public HomeCardMoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.card_more_image_title);
        image1View = (ImageView) findViewById(R.id.card_more_image1);
        image2View = (ImageView) findViewById(R.id.card_more_image2);
        image3View = (ImageView) findViewById(R.id.card_more_image3);
    }

    @Override
    public void onBindViewHolder(Object item) {
        HomeCard data = (HomeCard) ((RecyclerAdapterItem) item).getData();
        // The title is set as given, with no emptiness check.
        titleView.setText(data.getCard_title());

        // Pixel size taken from a dimension resource. It is used for both sides of every override,
        // so the loaded images are square at that size.
        int width = getResources().getDimensionPixelSize(R.dimen.home_card_more_image_size);

        // Up to three images are shown. Images 2 and 3 are hidden when missing or empty; for
        // example, a two-entry list shows image1 and image2 and hides image3. With an empty list
        // all three images are hidden.
        if (!ListUtils.isEmpty(data.getCard_img_list())) {
            // The first entry is loaded and shown without an emptiness check; only entries 2 and 3
            // are checked.
            ImageLoader.with(getContext()).url(data.getCard_img_list().get(0)).override(width, width).centerCrop().into(image1View);
            image1View.setVisibility(VISIBLE);
            if (data.getCard_img_list().size() > 1 && !TextUtils.isEmpty(data.getCard_img_list().get(1))) {
                ImageLoader.with(getContext()).url(data.getCard_img_list().get(1)).override(width, width).centerCrop().into(image2View);
                image2View.setVisibility(VISIBLE);
            } else
                image2View.setVisibility(GONE);
            // Example: with four URLs the first three are shown and the fourth is ignored.
            if (data.getCard_img_list().size() > 2 && !TextUtils.isEmpty(data.getCard_img_list().get(2))) {
                ImageLoader.with(getContext()).url(data.getCard_img_list().get(2)).override(width, width).centerCrop().into(image3View);
                image3View.setVisibility(VISIBLE);
            } else
                image3View.setVisibility(GONE);
        } else {
            image1View.setVisibility(GONE);
            image2View.setVisibility(GONE);
            image3View.setVisibility(GONE);
        }
    }

}
