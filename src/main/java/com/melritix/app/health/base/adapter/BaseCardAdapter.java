/*
 * Binds home-screen card items to their views in a multi-type list. The list library calls convert
 * for each row, which casts the holder and item and passes them to bindCardItem. bindCardItem
 * switches on the row's view type and fills the matching layout from a HomeCard or, for type 1001,
 * from a HealthInformationInfo. Types 1 and 2 also wire a click handler with the item's position
 * in mData, so binding and click handling share the same data list. Unknown view types bind
 * nothing.
 */
package com.melritix.app.health.base.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.viewholder.CardHolder;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.bean.HomeCard;
import com.melritix.health.api.bean.HomeItem;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

/**
 * 卡片adapter
 */
public class BaseCardAdapter<T extends HomeItem,K extends CardHolder> extends BaseMultiItemQuickAdapter {


    /**
     * Each case casts item to the class its view type implies, so an item whose type code and
     * class disagree throws ClassCastException.
     */
    protected void bindCardItem(K holder, final T item) {
        switch (holder.getItemViewType()) {
            //卡片图文类型
            case 1: {
                HomeCard card = (HomeCard) item;
                if (TextUtils.isEmpty(card.getCard_title())) {
                    // setVisible(false) makes the view INVISIBLE, keeping its space, and the text
                    // is also cleared so a reused row shows no old title.
                    holder.setVisible(R.id.card_image_text_title, false);
                    holder.setText(R.id.card_image_text_title, null);
                } else {
                    holder.setVisible(R.id.card_image_text_title, true);
                    holder.setText(R.id.card_image_text_title, card.getCard_title());
                }
                // Cleared before loading because holders are reused; without this, a card with no
                // images would keep the previous row's picture.
                holder.setImageDrawable(R.id.card_image_text_image, null);
                if (!ListUtils.isEmpty(card.getCard_img_list())) {
                    ImageLoader.with(mContext)
                            .load(card.getCard_img_list().get(0))
                            .radius(mContext.getResources().getInteger(R.integer.fillet_radius_dp4))
                            .placeholder(R.drawable.icon_health_information_default_bg)
                            .error(R.drawable.icon_health_information_default_bg)
                            .into((holder.getView(R.id.card_image_text_image)));
                }
                // setGone(id, true) shows the view and false makes it GONE, so the bottom line
                // takes no space unless the card asks for it.
                if (card.getBottom_type() == HomeCard.BottomType.VISIBLE.getBottomType()) {
                    holder.setText(R.id.card_image_text_bottom, card.getBottom_desc());
                    holder.setGone(R.id.card_image_text_bottom, true);
                } else {
                    holder.setGone(R.id.card_image_text_bottom, false);
                }
                // indexOf returns the first equal element, so duplicate items all get the first
                // copy's position, and an absent item gives -1.
                int position = mData.indexOf(item);
                holder.bindCardClick(mContext, R.id.card_image_text_root, (List<HomeItem>) mData, position);
                break;
            }
            //纯文字类型
            case 2: {
                HomeCard card = (HomeCard) item;
                holder.setText(R.id.card_text_title, card.getCard_title());
                if (!ListUtils.isEmpty(card.getCard_img_list())) {
                    holder.loadImage(mContext, card.getCard_img_list().get(0),R.id.card_text_background,R.drawable.default_image);
                }
                if (TextUtils.isEmpty(card.getBrief())) {
                    holder.setVisible(R.id.card_text_content, false);
                } else {
                    holder.setText(R.id.card_text_content, card.getBrief());
                    holder.setVisible(R.id.card_text_content, true);
                }
                if (card.getBottom_type() == HomeCard.BottomType.VISIBLE.getBottomType()) {
                    holder.setText(R.id.card_text_bottom, card.getBottom_desc());
                    holder.setGone(R.id.card_text_bottom, true);
                } else {
                    holder.setGone(R.id.card_text_bottom, false);
                }
                // Only an exact match with the WHITE code gives white text; every other value,
                // unknown ones included, falls back to black.
                if (card.getText_color() == HomeCard.TextColor.WHITE.getTextColor()) {
                    holder.setTextColor(R.id.card_text_title, Color.WHITE);
                    holder.setTextColor(R.id.card_text_content, Color.WHITE);
                } else {
                    holder.setTextColor(R.id.card_text_title, Color.BLACK);
                    holder.setTextColor(R.id.card_text_content, Color.BLACK);
                }
                // Titles are centred only for the CENTER code; all other values align left.
                if (card.getTitle_type() == HomeCard.TitleType.CENTER.getTitleType()) {
                    holder.setGravity(R.id.card_text_title, Gravity.CENTER_HORIZONTAL);
                } else {
                    holder.setGravity(R.id.card_text_title, Gravity.LEFT);
                }
                int position = mData.indexOf(item);
                holder.bindCardClick(mContext, R.id.card_text_root, (List<HomeItem>) mData, position);
                break;
            }
            // 多图类型
            case 3: {
                HomeCard card = (HomeCard) item;
                // Three equal squares share the screen width minus 58dp, and the int division
                // already truncates; for example, a 1080px screen at density 3 gives (1080 - 174)
                // / 3 = 302px per side.
                int imageWidth = (int) Math.floor((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(58)) / 3);
                int imageLeftMargin = ConvertUtils.dp2px(7);
                holder.setText(R.id.card_more_image_title, card.getCard_title());
                if (!ListUtils.isEmpty(card.getCard_img_list())) {
                    holder.setVisible(R.id.card_more_image1, true);
                    // The three slots get the margin pairs (0, 7dp), (7dp, 7dp) and (7dp, 0).
                    holder.setHorizontalMargins(R.id.card_more_image1, 0, imageLeftMargin);
                    holder.loadImage(mContext, card.getCard_img_list().get(0), R.id.card_more_image1, imageWidth, imageWidth, true);
                    // The second and third slots show only when the list is long enough and that
                    // URL is non-empty; the first slot shows for any non-empty list, even if its
                    // URL is empty.
                    if (card.getCard_img_list().size() > 1 && !TextUtils.isEmpty(card.getCard_img_list().get(1))) {
                        holder.setHorizontalMargins(R.id.card_more_image2, imageLeftMargin, imageLeftMargin);
                        holder.loadImage(mContext, card.getCard_img_list().get(1), R.id.card_more_image2, imageWidth, imageWidth, true);
                        holder.setVisible(R.id.card_more_image2, true);
                    } else {
                        holder.setVisible(R.id.card_more_image2, false);
                    }
                    if (card.getCard_img_list().size() > 2 && !TextUtils.isEmpty(card.getCard_img_list().get(2))) {
                        holder.setHorizontalMargins(R.id.card_more_image3, imageLeftMargin, 0);
                        holder.loadImage(mContext, card.getCard_img_list().get(2), R.id.card_more_image3, imageWidth, imageWidth, true);
                        holder.setVisible(R.id.card_more_image3, true);
                    } else {
                        holder.setVisible(R.id.card_more_image3, false);
                    }
                } else {
                    // With no images, every slot is made invisible, which keeps the row's height.
                    holder.setVisible(R.id.card_more_image1, false);
                    holder.setVisible(R.id.card_more_image2, false);
                    holder.setVisible(R.id.card_more_image3, false);
                }
                break;
            }
            //不支持卡片类型
            case 1000: {
                HomeCard card = (HomeCard) item;
                // Unsupported cards render only their special_img_url picture.
                holder.loadImage(mContext, card.getSpecial_img_url(), R.id.card_no_support_image);
                break;
            }
            //带来源用户的卡片
            case 4: {
                HomeCard card = (HomeCard) item;
                holder.setText(R.id.card_from_name, card.getCard_from_user());
                if (TextUtils.isEmpty(card.getBrief())) {
                    holder.setVisible(R.id.card_from_position, false);
                } else {
                    holder.setText(R.id.card_from_position, card.getBrief());
                    holder.setVisible(R.id.card_from_position, true);
                }
                holder.setText(R.id.card_from_content, card.getCard_title());
                holder.setImageDrawable(R.id.card_from_image, null);
                if (!ListUtils.isEmpty(card.getCard_img_list())) {
                    // The first image is the source user's avatar and the second, if present and
                    // non-empty, the card picture; with only one image, the cleared card picture
                    // stays empty.
                    holder.loadAvatar(mContext, card.getCard_img_list().get(0), R.id.card_from_avatar);
                    if (card.getCard_img_list().size() > 1 && !TextUtils.isEmpty(card.getCard_img_list().get(1))) {
                        holder.loadImage(mContext, card.getCard_img_list().get(1), R.id.card_from_image, true);
                    }
                }
                break;
            }
            //健康资讯
            case 1001: {
                HealthInformationInfo info = (HealthInformationInfo) item;
                holder.loadImage(mContext, info.getImg_url(), R.id.image_view, 90, 68, R.drawable.default_image, true);
                if (!TextUtils.isEmpty(info.getTitle())) {
                    holder.setText(R.id.title_text, info.getTitle());
                } else {
                    holder.setText(R.id.title_text, null);
                }
                // Each count is shown as the number followed by a string resource, for example 12
                // followed by the read_count text.
                holder.setText(R.id.read_count_text, info.getClick_count() + mContext.getString(R.string.read_count));
                holder.setText(R.id.click_count_text, info.getComment_count() + mContext.getString(R.string.comment));
                holder.setText(R.id.yes_count, info.getYes_count() + mContext.getString(R.string.thumbs_up));
                break;
            }
            default:
                break;

        }
    }

    protected BaseCardAdapter() {
        // Passes null as the initial data; BaseQuickAdapter substitutes an empty list for null.
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The casts erase to CardHolder and HomeItem, so every holder must extend CardHolder and
        // every item must be a HomeItem, or this line throws ClassCastException.
        bindCardItem((K) helper, (T) item);
    }
}
