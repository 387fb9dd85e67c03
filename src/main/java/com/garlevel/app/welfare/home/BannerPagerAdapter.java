/*
 * Supplies ViewPager pages for a list of banner items, inflating each page on demand, loading its
 * image through ImageLoader with a placeholder, and routing a tap through UrlRouter with that
 * page's BannerItem. instantiateItem adds the inflated view to the container and returns that same
 * view as the page key. isViewFromObject matches the key by identity, and destroyItem removes it
 * again.
 */
package com.garlevel.app.welfare.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.welfare.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter{


    /**
     * The list is stored as passed in, not copied, and getCount reads its size on each call, so
     * changes to it take effect after notifyDataSetChanged.
     */
    private List<BannerItem> banners;

    public BannerPagerAdapter(Context context, List<BannerItem> banners) {
        this.banners = banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * Defers to PagerAdapter's default, which reports pages as unchanged, so notifyDataSetChanged
     * does not rebuild pages that are already instantiated.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.welfare_item_welfare_banner,
                container, false);

        ImageView image = view.findViewById(R.id.iv_banner);

        // Held in a final local so the click listener below keeps the item for this position.
        final BannerItem bannerItem = banners.get(position);
        ImageLoader.with(container.getContext()).load(bannerItem.getImgUrl()).placeholder(R.drawable.hm_health_plan_item_placeholder)
                .into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(container.getContext(), bannerItem);
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
