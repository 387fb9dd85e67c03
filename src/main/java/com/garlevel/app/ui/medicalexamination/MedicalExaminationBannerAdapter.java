/*
 * Supplies a ViewPager with one banner image per item. Each page inflates the banner layout and
 * loads the item's image, using a default banner as both placeholder and error image. Tapping a
 * page routes by that item and reports the click to statistics.
 */
package com.garlevel.app.ui.medicalexamination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.melritix.app.health.base.arouter.UrlRouter;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.List;

/**
 * <p/>
 * <p/>科普Banner的Adapter
 */
public class MedicalExaminationBannerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so getCount always reflects the list's current size.
     */
    private List<MedicalExaminationItem> items;

    public MedicalExaminationBannerAdapter(Context context, List<MedicalExaminationItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, because instantiateItem returns the view itself
        // as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_exam_science_banner, container, false);
        ImageView bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner);

        final MedicalExaminationItem itemData = items.get(position);
        ImageLoader.with(context).load(itemData.getImgUrl())
                .placeholder(R.drawable.bg_default_banner)
                .error(R.drawable.bg_default_banner)
                .into(bannerImage);

        // The item is captured per page, so each listener routes the item at its own position.
        bannerImage.setOnClickListener(v -> onBannerClick(container, itemData, v));

        // The adapter attaches the page itself, as PagerAdapter requires, and destroyItem later
        // removes that same view.
        container.addView(itemView);
        return itemView;
    }

    /**
     * <p/>
     * <p/>点击广告事件
     */
    private static void onBannerClick(ViewGroup container, MedicalExaminationItem itemData, View v) {
        UrlRouter.open(container.getContext(), itemData);
        MedicalExaminationStatistics.reportClick(itemData);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
