/*
 * Shows search results for one query in two swipeable tabs, both backed by
 * HealthCircleSearchFragment. The query comes from the "info_key" extra and goes to each tab with
 * its own search type. initView looks up the title bar, tab strip and pager, registers for events,
 * and then builds the pager, which needs those views. The loading indicator is hidden when a
 * HealthCircleSearchDoneEvent arrives, and the event registration is dropped in onDestroy.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.app.health.community.event.HealthCircleSearchDoneEvent;
import com.melritix.app.health.community.fragment.HealthCircleSearchFragment;
import com.melritix.app.healthCommunity.R;
import com.melritix.third.manager.EventBusManager;

public class HealthCircleSearshResultActivity extends BaseSearchResultActivity {

    private ViewPager viewPager;
    FragmentPagerItemAdapter pagerAdapter;
    FragmentPagerItems pagerItems;
    private SmartTabLayout tabLayout;

    private CommonTitle titleBar2;

    /**
     * The query is stored under "info_key", which initPager reads for both tabs.
     */
    public static void start(Context context, String content) {
        IntentManager.startActivity(context, new Intent(context,
                HealthCircleSearshResultActivity.class).putExtra("info_key", content));
    }

    /**
     * Needs viewPager, tabLayout and titleBar2 already assigned; initView does this just before
     * calling it.
     */
    private void initPager() {
        pagerItems = new FragmentPagerItems(this);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_search_content", getIntent().getStringExtra("info_key"));
        // Type 1 goes with the tab titled by search_article and type 2 with search_circle, so the
        // fragment can tell which search to run.
        bundle.putInt("bundle_search_type", 1);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.search_article), HealthCircleSearchFragment.class, bundle));
        Bundle bundle1 = new Bundle();
        bundle1.putString("bundle_search_content", getIntent().getStringExtra("info_key"));
        bundle1.putInt("bundle_search_type", 2);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.search_circle), HealthCircleSearchFragment.class, bundle1));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        // Bound after the adapter is set so the tab strip can read the two page titles.
        tabLayout.setViewPager(viewPager);

        // listener2 is a field initialized when the activity is constructed, so it is non-null
        // here.
        this.titleBar2.setOnTitleClickListener(listener2);
    }

    @Override
    public void onNetworkRetry() {

    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public void loadData() {

    }

    @Override
    public CommonTitle getTitleBar() {
        // This is the same view as titleBar2, since both resolve R.id.title_layout.
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_circle_health_searsh_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar2 = (CommonTitle) findViewById(R.id.title_layout);
        tabLayout = (SmartTabLayout) findViewById(R.id.health_circle_search_viewpager_tab);
        viewPager = (ViewPager) findViewById(R.id.health_circle_search_viewpager);
        // Pairs with the unregister call in onDestroy, so onEventMainThread receives events only
        // between these two points.
        EventBusManager.register(this);
        initPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    CommonTitle.OnTitleClickListener listener2=new CommonTitle.OnTitleClickListener() {
        @Override
        public void onLeftClicked(View title, View target) {
            // The left title button closes the results screen.
            finish();

        }


        @Override
        public void onRightClicked(View title, View target) {


        }

        @Override
        public void onRight2Clicked(View title, View target) {


        }
    };

    /**
     * Called for search-done events delivered through EventBusManager. An event from either tab
     * hides the loading indicator.
     */
    public void onEventMainThread(HealthCircleSearchDoneEvent event) {
        hideLoading();
    }


}
