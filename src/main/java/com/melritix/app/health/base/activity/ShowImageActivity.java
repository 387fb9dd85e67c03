/*
 * Displays a set of images full screen in a swipeable pager with a page counter. start passes the
 * URL array and the starting index through the Intent. onCreate inflates the layout, runs
 * ViewUtils injection and then setupViews. setupViews builds the adapter, jumps to the starting
 * page and keeps the counter and the adapter's selected position in step as pages change.
 */
package com.melritix.app.health.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.app.health.base.adapter.ImagePagerAdapter;
import com.melritix.app.health.base.view.ImageViewPager;

/**
 * 查看大图
 *
 */
public class ShowImageActivity extends BaseActivity {
    /**
     * ViewPager
     */
    private ImageViewPager viewPager;
    /**
     * 当前page
     */
    private TextView pageIndexView;
    /**
     * 图片地址列表
     */
    private String[] imageUrls;
    /**
     * 适配器
     */
    private ImagePagerAdapter adapter;
    private int selectedPosition = 0;

    /**
     * 启动图片查看详情
     *
     * @param context   上下文对象
     * @param urlPath   当前选中图片的位置
     * @param imageUrls 图片url数据
     */
    public static void start(Context context, int urlPath, String[] imageUrls) {
        // A null array launches nothing, since setupViews reads the array's length for the
        // counter.
        if (imageUrls != null) {
            Intent intent = new Intent(context, ShowImageActivity.class);
            intent.putExtra("urls", imageUrls);
            // The key is spelled SelectedPositon on both the writing and the reading side, so the
            // two must change together.
            intent.putExtra("SelectedPositon", urlPath);
            context.startActivity(intent);
        }
    }

    protected void setupViews() {
        try {
            imageUrls = getIntent().getStringArrayExtra("urls");
            selectedPosition = getIntent().getIntExtra("SelectedPositon", 0);
        } catch (Exception e) {
        }
        pageIndexView = (TextView) findViewById(R.id.pageindex_tv);
        viewPager = (ImageViewPager) findViewById(R.id.viewpager);
        adapter = new ImagePagerAdapter(imageUrls, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面切换时
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // The counter is one-based: position 0 in a list of 5 URLs shows 1/5.
                pageIndexView.setText(selectedPosition + 1 + "/" + imageUrls.length);
                adapter.setSelectedPosition(position);
            }
            /**
             * 滑动状态时
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }


            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

        });
        viewPager.setCurrentItem(selectedPosition);
        // For a start position of 0 the page does not change, so onPageSelected does not fire, and
        // without this line the counter would stay unset.
        pageIndexView.setText(selectedPosition + 1 + "/" + imageUrls.length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xj_showimageactivity);
        com.lidroid.xutils.ViewUtils.inject(this);
        setupViews();
    }
}
