/*
 * The inner adapter builds one MatrixImageView per page, loads the item's picture into it and
 * gives each page the pager's single-tap listener. The listener is read when a page is created, so
 * pages built before setOnSingleTapListener keep the old value. Being an inner class, the adapter
 * is created through a pager instance.
 */
package com.melritix.app.health.base.view.localalbum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garlevel.app.imageloader.core.ImageLoader;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager;

import java.util.List;

/**
 * Pages through album pictures full screen; a single tap on a picture goes to the listener.
 */
public class AlbumViewPager extends ViewPager {

    private MatrixImageView.OnSingleTapListener singleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    /**
     * One picture per item of the given list (the list itself, so removing from it and calling
     * notifyDataSetChanged drops that page).
     */
    public class AlbumPagerAdapter extends PagerAdapter {
        private final List<AlbumManager.AlbumItem> items;

        public AlbumPagerAdapter(List<AlbumManager.AlbumItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(getContext());
            imageView.setOnSingleTapListener(singleTapListener);
            AlbumManager.AlbumItem item = items.get(position);
            // The content URI is preferred; the file path is used only when the URI is null.
            ImageLoader.with(getContext()).load(item.getOriginalUri() != null ? item.getOriginalUri() : item.getPath())
                    .into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view instantiateItem returned, so it is removed directly;
            // isViewFromObject relies on the same identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports POSITION_NONE, so each notifyDataSetChanged destroys and rebuilds
            // all pages. That is what lets a removed item's page vanish.
            return POSITION_NONE;
        }
    }
}
