/*
 * A text card row for the home page: a title and an optional brief over a background image, with
 * an optional footer. Three int fields of HomeCard are compared with enum ordinals to choose
 * footer visibility, white or black text, and centered or left gravity for the text layout. Each
 * bind sets all of these, so a recycled row carries no styling from its previous card.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
 * 纯文本卡片
 */
public class HomeCardTextView extends CustomRecyclerItemView {

    private ImageView backgroundView;
    private TextView titleView;
    private TextView contentView;
    private TextView bottomView;
    private LinearLayout layout;
    private LinearLayout bottomLayout;

    public HomeCardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        backgroundView = (ImageView) findViewById(R.id.card_text_background);
        titleView = (TextView) findViewById(R.id.card_text_title);
        contentView = (TextView) findViewById(R.id.card_text_content);
        bottomView = (TextView) findViewById(R.id.card_text_bottom);
        layout = (LinearLayout) findViewById(R.id.card_text_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.card_text_bottom_layout);
    }

    @Override
    public void onBindViewHolder(Object item) {
        HomeCard data = (HomeCard) ((RecyclerAdapterItem) item).getData();

        titleView.setText(data.getCard_title());

        // Only the first image is used as the background; an empty list clears it.
        if (!ListUtils.isEmpty(data.getCard_img_list()))
            ImageLoader.with(getContext()).url(data.getCard_img_list().get(0)).placeholder(R.drawable.home_big_activity_default_bg).into(backgroundView);
        else
            backgroundView.setImageDrawable(null);

        // The brief is hidden when empty, but its text color below is still set.
        if (TextUtils.isEmpty(data.getBrief())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(data.getBrief());
            contentView.setVisibility(VISIBLE);
        }

        if (data.getBottom_type() == HomeCard.BottomType.VISIBLE.ordinal()) {
            bottomLayout.setVisibility(VISIBLE);
            bottomView.setText(data.getBottom_desc());
        } else {
            bottomLayout.setVisibility(GONE);
        }

        // Any value other than the WHITE ordinal gives black text. The footer text color is not
        // changed here.
        if (data.getText_color() == HomeCard.TextColor.WHITE.ordinal()) {
            titleView.setTextColor(Color.WHITE);
            contentView.setTextColor(Color.WHITE);
        } else {
            titleView.setTextColor(Color.BLACK);
            contentView.setTextColor(Color.BLACK);
        }

        // Any value other than the CENTER ordinal falls back to left gravity. The gravity
        // positions the layout's children.
        if (data.getTitle_type() == HomeCard.TitleType.CENTER.ordinal()) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            layout.setGravity(Gravity.LEFT);
        }
    }

}
