/*
 * A home-page card row showing where a card comes from: a name, an optional brief line, the card
 * title, a round avatar and a content image. Views are looked up once in initView and refilled on
 * each bind. Each branch sets every view, so a recycled row keeps nothing from an earlier card.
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
 * 新首页 顶部来源
 */
public class HomeCardFromView extends CustomRecyclerItemView {

    /**
     * Circle-cropped from the first image URL, with a placeholder while it loads.
     */
    private ImageView avatarView;
    private TextView nameView;
    /**
     * Holds the card's brief text and is hidden when that text is empty.
     */
    private TextView positionView;
    private ImageView imageView;
    /**
     * Shows the card title, not the brief.
     */
    private TextView contentView;

    public HomeCardFromView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarView = (ImageView) findViewById(R.id.card_from_avatar);
        nameView = (TextView) findViewById(R.id.card_from_name);
        positionView = (TextView) findViewById(R.id.card_from_position);
        imageView = (ImageView) findViewById(R.id.card_from_image);
        contentView = (TextView) findViewById(R.id.card_from_content);
    }

    @Override
    public void onBindViewHolder(Object item) {
        HomeCard data = (HomeCard) ((RecyclerAdapterItem) item).getData();
        nameView.setText(data.getCard_from_user());
        if (TextUtils.isEmpty(data.getBrief())) {
            // The text is cleared as well as hidden, so the view holds nothing from an earlier
            // card.
            positionView.setText("");
            positionView.setVisibility(GONE);
        } else {
            positionView.setText(data.getBrief());
            positionView.setVisibility(VISIBLE);
        }

        contentView.setText(data.getCard_title());

        // Image 0 is the avatar and image 1 the content image. Image 1 loads only when the list
        // has at least two entries and that entry is non-empty; otherwise imageView is cleared.
        // An empty list also puts the avatar back to its placeholder.
        if (!ListUtils.isEmpty(data.getCard_img_list())) {
            ImageLoader.with(getContext()).url(data.getCard_img_list().get(0)).placeholder(R.drawable.bg_default_topic_detail).circleCrop().into(avatarView);
            // Example: the list ["a","b"] loads "a" into the avatar and "b" into the image; the
            // list ["a",""] loads the avatar and clears the image.
            if (data.getCard_img_list().size() > 1 && !TextUtils.isEmpty(data.getCard_img_list().get(1)))
                ImageLoader.with(getContext()).url(data.getCard_img_list().get(1)).centerCrop().into(imageView);
            else
                imageView.setImageDrawable(null);
        } else {
            avatarView.setImageResource(R.drawable.bg_default_topic_detail);
            imageView.setImageDrawable(null);
        }
    }

}
