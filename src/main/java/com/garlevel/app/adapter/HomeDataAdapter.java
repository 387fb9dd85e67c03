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
 * The portal home's feed: health information, the cards of each plate type, the top banner and the
 * in-list ad, each in its own row layout.
 */
public class HomeDataAdapter extends BaseCardAdapter<HomeItem, HomeViewHolder> {

    public HomeDataAdapter(List<HomeItem> data) {
        super();
        if (data != null) {
            addData(data);
        }
        addItemType(HomeItem.CARD_IMAEG_TEXT, R.layout.home_card_image_text_view);
        addItemType(HomeItem.CARD_TEXT, R.layout.home_card_text_view);
        addItemType(HomeItem.CARD_MORE_IMAGE, R.layout.home_card_more_image_view);
        addItemType(HomeItem.CARD_FROM, R.layout.home_card_from_view);
        addItemType(HomeItem.CARD_NO_SUPPORT, R.layout.home_card_no_support_view);
        addItemType(HomeItem.INFORMATION, R.layout.item_health_information_view);
        addItemType(HomeItem.BANNER, R.layout.home_card_banner_view);
        addItemType(HomeItem.AD, R.layout.home_card_ad_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        switch (helper.getItemViewType()) {
            case HomeItem.BANNER: {
                RecyclerAdapterItem<HomeItem> row = new RecyclerAdapterItem<>();
                row.setData(item);
                HomeCardBannerView bannerView = (HomeCardBannerView) helper.itemView;
                bannerView.initViews();
                bannerView.onBindViewHolder(row);
                break;
            }
            case HomeItem.AD: {
                // The ad's own layout moves into this row.
                AdLayout adLayout = ((HomeAdLayout) item).getAdLayout();
                FrameLayout container = (FrameLayout) helper.itemView;
                if (adLayout.getParent() != container) {
                    if (adLayout.getParent() != null) {
                        ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                    }
                    container.removeAllViews();
                    container.addView(adLayout);
                }
                break;
            }
            default:
                super.convert(helper, item);
                break;
        }
    }
}
