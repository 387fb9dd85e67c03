/*
 * Supplies the banner pages for a ViewPager. Each page is inflated from a layout and loads its
 * item's image, with the default banner drawable as both placeholder and error image. A tap opens
 * the item through UrlRouter and reports two analytics events. Each page is added to the container
 * when it is created and removed when it is destroyed. The page view itself is the key object that
 * the pager compares.
 */
package com.garlevel.app.healthmanage.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.statistic.ParamMap;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.statistics.tracking.Reporter;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so later changes to the caller's list change what getCount and
     * instantiateItem see; it must not be null.
     */
    private List<BannerItem> banners;
    private Context context;

    public BannerPagerAdapter(Context context, List<BannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false because the adapter must add the page to the container
        // itself a few lines below.
        View item = LayoutInflater.from(context).inflate(R.layout.hm_item_mall_banner, container, false);
        ImageView ivImage = item.findViewById(R.id.iv_image);
        BannerItem bannerItem = banners.get(position);
        ImageLoader.with(context)
                .load(bannerItem.getImgUrl())
                .error(R.drawable.bg_default_banner)
                .placeholder(R.drawable.bg_default_banner)
                .into(ivImage);
        ivImage.setOnClickListener(view -> onBannerClick(bannerItem, position, container, view));
        container.addView(item);
        return item;
    }

    private void onBannerClick(BannerItem bannerItem, int position, @NonNull ViewGroup container, View view) {
        // Only flagged items get a source and seq; seq is zero-based while both analytics events
        // use position + 1, so the third banner gets seq "2" but is reported as 3.
        if (bannerItem.isNeedParm()) {
            bannerItem.setSource("storeBanner");
            bannerItem.setSeq(position + "");
        }
        UrlRouter.open(container.getContext(), bannerItem);
        UmengHelper.reportEventWithParams(context, "store_banner", UmengHelper.buildSeqParam(String.valueOf(position + 1)));
        Reporter.trackEventWithProperties("store_home", "store_home_banner_click", ParamMap.newIntance().putSeq(position + 1));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
