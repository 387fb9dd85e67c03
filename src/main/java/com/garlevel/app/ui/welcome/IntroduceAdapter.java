/*
 * Supplies the four pages of the new-feature introduction to a ViewPager. Each page pairs a title
 * image and a main image taken from the same index of two parallel arrays.
 */
package com.garlevel.app.ui.welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.garlevel.app.R;

/**
 * description: 新功能介绍页面
 */
public class IntroduceAdapter extends PagerAdapter {
    /**
     * Must stay the same length as images, because getCount uses images.length and the same
     * position indexes both arrays.
     */
    private final int[] titleImages = {R.drawable.introduce_title1, R.drawable.introduce_title2,R.drawable.introduce_title3,R.drawable.introduce_title4};
    private final int[] images = {R.drawable.introduce1, R.drawable.introduce2, R.drawable.introduce3, R.drawable.introduce4};
    private LayoutInflater inflater;

    public IntroduceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added, since that view is also the key object
        // returned for the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container by hand, which the pager
        // adapter contract expects of instantiateItem.
        View view = inflater.inflate(R.layout.item_introduce, null);
        ImageView titleView = (ImageView) view.findViewById(R.id.iv_introduce_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_introduce);
        titleView.setImageResource(titleImages[position]);
        imageView.setImageResource(images[position]);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
