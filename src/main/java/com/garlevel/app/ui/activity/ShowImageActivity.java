/*
 * Shows a swipeable pager of images from a URL array, opening at a chosen index and keeping an
 * "n/total" counter in step with swipes. show() puts the array and start index into the intent.
 * onCreate inflates the layout and runs ViewUtils.inject, then initData reads those extras, binds
 * an ImagePagerAdapter to the pager and installs the page listener.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.ui.view.ImageViewPager;
import com.garlevel.app.ui.view.adapter.ImagePagerAdapter;
import com.lidroid.xutils.ViewUtils;

public class ShowImageActivity extends BaseActivity{
    private ImageViewPager mViewPager;

    private int selectedPositon;

    private String[] mUrls;

    private TextView mPageIndexTv;

    private ImagePagerAdapter mImagePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xj_showimageactivity);
        ViewUtils.inject(this);
        initData();
    }

    /**
     * Does nothing when urls is null, so the activity is started only with an array; the index is
     * passed through as given.
     */
    public static void show(Context context, int selectedPositon, String[] urls) {
        if (urls != null) {
            Intent lIntent = new Intent(context, ShowImageActivity.class);
            lIntent.putExtra("urls", urls);
            lIntent.putExtra("SelectedPositon", selectedPositon);
            context.startActivity(lIntent);
        }
    }

    protected void initData() {
        // If reading the extras throws, the exception is swallowed, leaving mUrls as whatever was
        // read so far and the index at its default of 0.
        try {
            mUrls = getIntent().getStringArrayExtra("urls");
            selectedPositon = getIntent().getIntExtra("SelectedPositon", 0);
        } catch (Exception r) {

        }

        mPageIndexTv = (TextView) findViewById(R.id.pageindex_tv);
        mViewPager = (ImageViewPager) findViewById(R.id.viewpager);
        mImagePagerAdapter = new ImagePagerAdapter(mUrls, this);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager
                .setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int postion) {
                        selectedPositon = postion;
                        // The counter is 1-based: selecting index 2 of five URLs shows "3/5".
                        mPageIndexTv.setText((selectedPositon + 1) + "/" + mUrls.length);
                        mImagePagerAdapter.initItem(postion);
                    }
                });
        // When the start index is 0 the pager does not change page, so onPageSelected does not
        // fire; the next line sets the counter for that case too.
        mViewPager.setCurrentItem(selectedPositon);
        mPageIndexTv.setText((selectedPositon + 1) + "/" + mUrls.length);
    }

    @Override
    public void updateTitlebar() {
    }
}
