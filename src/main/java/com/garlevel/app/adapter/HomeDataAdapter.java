/*
 * Maps each home feed item type to a layout, then binds items by type. Banners go to the banner
 * view, ads have their ready-made ad view placed into the card frame, and every other type is left
 * to the base card adapter. The item list is handed over once, in the constructor.
 */
package com.garlevel.app.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.adapter.BaseCardAdapter;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.adview.bean.HomeAdLayout;
import com.melritix.health.api.bean.HomeItem;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.HomeCardBannerView;
import com.garlevel.app.ui.view.viewholder.HomeViewHolder;

import java.util.List;

/**
 * 首页feed：健康资讯、卡片、顶部Banner和列表广告
 */
public class HomeDataAdapter extends BaseCardAdapter<HomeItem, HomeViewHolder> {

    /**
     * Each type constant is registered with its layout before any data is added, so every item
     * added later already has a layout. A null list leaves the adapter empty.
     */
    public HomeDataAdapter(List<HomeItem> data) {
        addItemType(HomeItem.CARD_IMAEG_TEXT, R.layout.home_card_image_text_view);
        addItemType(HomeItem.CARD_TEXT, R.layout.home_card_text_view);
        addItemType(HomeItem.CARD_MORE_IMAGE, R.layout.home_card_more_image_view);
        addItemType(HomeItem.CARD_FROM, R.layout.home_card_from_view);
        addItemType(HomeItem.CARD_NO_SUPPORT, R.layout.home_card_no_support_view);
        addItemType(HomeItem.INFORMATION, R.layout.item_health_information_view);
        addItemType(HomeItem.BANNER, R.layout.home_card_banner_view);
        addItemType(HomeItem.AD, R.layout.home_card_ad_view);
        if (data != null) {
            addData(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every item in the list is a HomeItem. Any other object would throw
        // ClassCastException here.
        HomeItem homeItem = (HomeItem) item;
        if (homeItem.getItemType() == HomeItem.BANNER) {
            // The banner view binds from a RecyclerAdapterItem, so the HomeItem is wrapped in one
            // rather than passed directly.
            RecyclerAdapterItem bannerItem = new RecyclerAdapterItem();
            bannerItem.setData(homeItem);
            ((HomeCardBannerView) helper.itemView).onBindViewHolder(bannerItem);
        } else if (homeItem.getItemType() == HomeItem.AD) {
            FrameLayout adFrame = (FrameLayout) helper.itemView;
            // The ad item carries its own AdLayout, so that one view instance follows the item
            // from frame to frame as rows are recycled.
            AdLayout adLayout = ((HomeAdLayout) homeItem).getAdLayout();
            // The frame is only rebuilt when the ad is not already its child, so rebinding the
            // same row leaves the view untouched.
            if (adLayout.getParent() != adFrame) {
                // A View can have only one parent, and addView would throw if the ad were still
                // attached to another recycled frame, so it is detached from that frame first.
                if (adLayout.getParent() != null) {
                    ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                }
                // The recycled frame may still hold a different ad from an earlier bind, and it is
                // cleared before the new one is added.
                adFrame.removeAllViews();
                adFrame.addView(adLayout);
            }
        } else {
            super.convert(helper, item);
        }
    }
}
