/*
 * Pager adapter that makes a new ImageView for each page and loads its url through ImageLoader.
 * Pages are removed, not reused, when they leave the pager.
 */
package com.melritix.app.health.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.garlevel.app.imageloader.loader.ImageLoader;

/**
 * Pages of full-screen images, one per url; the page shown is kept as the selected position.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private String[] imageUrls;
    private Context context;
    private int selectedPosition;

    public ImagePagerAdapter(String[] imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    /**
     * Only stored for the hosting screen; the adapter never updates it when pages change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // A null array counts as no pages.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each page fills the pager, and FIT_CENTER shows the whole image scaled to fit.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.with(context).load(imageUrls[position]).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so the match is by identity.
        return view == object;
    }
}
