/*
 * A home-page card row with an optional title, one image and a footer. The footer is shown only
 * when the card's bottom type equals the VISIBLE ordinal. Each bind sets every view, hiding or
 * clearing whatever the card lacks.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.imageloader.core.ImageLoader;
import com.melritix.health.api.bean.HomeCard;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.R;

/**
 * 新首页带底部暖心图文
 */
public class HomeCardImageTextView extends CustomRecyclerItemView {

    private TextView titleView;
    private ImageView imageView;
    private TextView bottomView;
    private LinearLayout bottomLayout;

    public HomeCardImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.card_image_text_title);
        imageView = (ImageView) findViewById(R.id.card_image_text_image);
        bottomView = (TextView) findViewById(R.id.card_image_text_bottom);
        bottomLayout = (LinearLayout) findViewById(R.id.card_image_text_bottom_layout);
    }

    @Override
    public void onBindViewHolder(Object item) {
        HomeCard data = (HomeCard) ((RecyclerAdapterItem) item).getData();

        // An empty or null title hides the view; its old text is left in place but not shown.
        if (TextUtils.isEmpty(data.getCard_title())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(data.getCard_title());
        }

        // Only the first image is used. With an empty list imageView is cleared.
        if (!ListUtils.isEmpty(data.getCard_img_list()))
            ImageLoader.with(getContext()).url(data.getCard_img_list().get(0)).centerCrop().into(imageView);
        else
            imageView.setImageDrawable(null);

        // The bottom type is an int compared with the enum ordinal, so reordering
        // HomeCard.BottomType changes which value shows the footer.
        if (data.getBottom_type() == HomeCard.BottomType.VISIBLE.ordinal()) {
            bottomLayout.setVisibility(VISIBLE);
            // The footer text is written only when the footer is shown.
            bottomView.setText(data.getBottom_desc());
        } else {
            bottomLayout.setVisibility(GONE);
        }
    }

}
