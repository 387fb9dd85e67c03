/*
 * Shows the movie section as a two-page swipeable pager with a tab strip, opening on the second
 * page, and wires the title bar's back, search and watch-record controls. onCreate inflates the
 * layout, injects the annotated views through xUtils, then calls setupViews to build the pages and
 * listeners, so the view fields are non-null only after injection. Swipes that come to rest and
 * taps on search and record are also reported to Umeng analytics.
 */
package com.garlevel.app.movies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.utils.UmengHelper;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.R;
import com.garlevel.app.movies.fragment.MoviesClassifyFragment;
import com.garlevel.app.ui.activity.SearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MoviesActivity extends BaseActivity {

    @ViewInject(value = R.id.movies_viewpager_tab)
    private SmartTabLayout tabLayout;

    @ViewInject(value = R.id.movies_viewpager)
    private ViewPager viewPager;

    @ViewInject(value = R.id.title_back)
    private ImageView backButton;

    @ViewInject(value = R.id.search_layout)
    private LinearLayout searchLayout;

    @ViewInject(value = R.id.movies_record)
    private ImageView recordButton;

    public static boolean sEnabled = true;

    /**
     * Launches this screen from any context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoviesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        // Injection must follow setContentView because the @ViewInject fields are looked up in the
        // inflated layout; setupViews would hit null views otherwise.
        ViewUtils.inject(this);
        setupViews();
    }

    private void setupViews() {
        // Both pages get empty titles; the classify fragment is page 0 and the hot fragment is
        // page 1, the index that setCurrentItem selects below.
        FragmentPagerItems pagers = new FragmentPagerItems(this);
        pagers.add(FragmentPagerItem.of("", MoviesClassifyFragment.class));
        pagers.add(FragmentPagerItem.of("", MoviesClassifyFragment.MoviesHotFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagers);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Selecting page 1 after the tab strip is attached makes the hot list the first page
        // shown.
        viewPager.setCurrentItem(1);
        // The listener is set on the tab layout rather than the pager, since SmartTabLayout takes
        // over the pager's change listener and forwards the callbacks to this one.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // An analytics event is sent each time a swipe comes to rest, not on every scroll
                // frame.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    UmengHelper.reportEventByKey(MoviesActivity.this, "");
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens filtered to the video product type.
                SearchActivity.start(getContext(), Product.ProductType.VIDEO);
                UmengHelper.reportEventByKey(getContext(), "");
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoviesRecordActivity.launch(getContext());
                UmengHelper.reportEventByKey(getContext(), "");
            }
        });
    }

}
