/*
 * Builds the community discovery screen: a pull-to-refresh header holding a horizontal hot-topic
 * banner with a dot indicator and a dismissible hot-community strip, above a two-tab pager of
 * content fragments. initView must run findViews before bindListeners and initPager, because both
 * dereference the view fields that findViews fills. Every refresh reloads the hot topics and,
 * unless the user dismissed the strip, the hot communities; this happens on setup, on a pull
 * gesture or through refresh(). A pull also posts a RefreshStartEvent on the event bus. The
 * spinner closes when a RefreshCompleteEvent arrives or after a 1.5 second fallback, and a
 * GoToHealthCommunityEvent collapses the header.
 */
package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.GoToHealthCommunityEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.SelectCommunityActivity;
import com.melritix.app.health.community.activity.TopicDetailActivity;
import com.melritix.app.health.community.event.RefreshCompleteEvent;
import com.melritix.app.health.community.event.RefreshStartEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunity;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.melritix.view.uitra.PtrFrameLayout;
import com.melritix.view.uitra.PtrHandler;
import com.melritix.view.uitra.PtrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthFindFragment extends BaseFragment {
    private PtrClassicFrameLayout pullLayout;
    private HeadScrollContainer scrollContainer;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled by initPager with two tabs that both show HealthCommunityContentFragment and differ
     * only in the bundle_type argument.
     */
    FragmentPagerItemAdapter pagerAdapter;
    FragmentPagerItems pagerItems;

    /**
     * Tapping this hides the hot-community strip and saves that choice so later refreshes keep it
     * hidden.
     */
    private ImageView hotCommunityClose;
    private LinearLayout hotCommunityLayout;
    private CustomRecyclerView hotCommunityRecycler;

    /**
     * Horizontal list of hot topics; its first visible item decides which indicator dot is
     * checked.
     */
    private CustomRecyclerView hotTopicBanner;

    /**
     * Holds one RadioButton per topic, created by showTopicIndicators with ids 100000000 plus the
     * topic index.
     */
    private RadioGroup hotTopicIndicator;
    private ImageView sendFeedButton;

    private LinearLayout hotTopicLayout;


    /**
     * Builds the tabs, links them to the pager, runs the first content load and installs the pull
     * handler, so findViews must have run before this.
     */
    private void initPager() {
        pagerItems = new FragmentPagerItems(getContext());

        Bundle featuredBundle = new Bundle();
        // bundle_type 1 goes with the featured tab label and 2 with the newest tab label.
        featuredBundle.putInt("bundle_type", 1);
        FragmentPagerItem tabFeatured = FragmentPagerItem.of(getString(R.string.featured),
                HealthCommunityContentFragment.class, featuredBundle);
        pagerItems.add(tabFeatured);

        Bundle newestBundle = new Bundle();
        newestBundle.putInt("bundle_type", 2);
        FragmentPagerItem tabNewest = FragmentPagerItem.of(getString(R.string.newest), HealthCommunityContentFragment
                .class, newestBundle);
        pagerItems.add(tabNewest);

        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        viewPager.setOffscreenPageLimit(2);
        // Registered on the tab layout, which passes the pager's page changes to it once
        // setViewPager links the two below.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // While the header is expanded, the selected page's list is scrolled back to its
                // top after 500 ms. The null check skips this when the container has no current
                // scroll view at that moment.
                if (scrollContainer.isHeadShow()) {
                    scrollContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollContainer.getCurrentScrollView() != null) {
                                scrollContainer.getCurrentScrollView().smoothScrollToPosition(0);
                            }
                        }
                    }, 500);
                }

                // Reports a separate analytics event for each tab; positions other than 0 and 1
                // cannot occur with two tabs.
                if(position==0){
                    UmengHelper.reportEventByKey(getContext(),"Healthcircle_choiceness_click");
                }else if(position==1){
                    UmengHelper.reportEventByKey(getContext(),"healthcircle_thelatest_clickrate");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setViewPager(viewPager);

        // The first load of the banner and the hot communities happens here, as part of pager
        // setup.
        refreshContent();

        pullLayout.setPullEnabled(true);
        pullLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads this screen's own sections, then announces the refresh. The spinner is
                // forced closed after 1500 ms even if no RefreshCompleteEvent arrives.
                refreshContent();
                EventBusManager.post(new RefreshStartEvent());
                pullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullLayout.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only while the header is fully shown, and PtrUtils.canPullDown
                // then checks the current page's list rather than the frame's content view.
                if (!scrollContainer.isHeadShow()) {
                    return false;
                }
                return PtrUtils.canPullDown(frame, scrollContainer.getCurrentScrollView(), header);
            }

            @Override
            public void onPull(boolean isUnderTouch, float percent) {

            }
        });
    }

    /**
     * Topics are requested on every refresh; hot communities also depend on the saved dismiss
     * flag.
     */
    private void refreshContent() {
        requestHotTopics();
        refreshHotCommunity();
    }

    /** The community tab's refresh (TabHealthCommunityFragment3.refreshFind). */
    public void refresh() {
        refreshContent();
    }

    private void bindListeners() {
        hotCommunityClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getActivity(),"Healthcircle_Hotcircleclose_click");
                // The dismissal is saved under is_hot_community_close with a synchronous commit,
                // which refreshHotCommunity reads. Nothing in this class sets the flag back to
                // false.
                SPManager.getInitialize().getSharedPreferences().edit().putBoolean("is_hot_community_close", true)
                        .commit();
                hotCommunityLayout.setVisibility(View.GONE);
            }
        });

        hotTopicBanner.setLinearLayout(0, false);
        hotTopicBanner.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Only the first two banner positions get their own event. Every click, whatever
                // its position, also opens the topic and reports the overall hot-topic event.
                switch (position){
                    case 0:
                            UmengHelper.reportEventByKey(getActivity(),"Healthcircle_Hottopicone_click");
                        break;
                    case 1:
                            UmengHelper.reportEventByKey(getActivity(),"Healthcircle_Hottopictwo_click");
                        break;
                }
                // The cast holds because requestHotTopics fills this banner with CommunityTopic
                // items only.
                CommunityTopic item = (CommunityTopic) adapter.getItem(position);
                TopicDetailActivity.open(getContext(), item.getId());
                UmengHelper.reportEventByKey(getContext(),"Healthcircle_Hottopicall_click");
            }
        });

        sendFeedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCommunityActivity.startForResult(getActivity(), 28689, false);
                UmengHelper.reportEventByKey(getContext(),"healthcircle_homepage_post_clickrate");
            }
        });
        // layoutManager is cached in onScrolled so that onScrollStateChanged can read it once
        // scrolling stops.
        hotTopicBanner.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private LinearLayoutManager layoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the head scroll container from intercepting the touch, so horizontal
                // swipes stay with the banner.
                scrollContainer.requestDisallowInterceptTouchEvent(true);
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(layoutManager!=null){
                    if(layoutManager.findFirstVisibleItemPosition()>=0){
                        // Matches the ids set in showTopicIndicators: when the first visible item
                        // is 2, the radio with id 100000002 is checked.
                        hotTopicIndicator.check(100000000 + layoutManager.findFirstVisibleItemPosition());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollContainer.requestDisallowInterceptTouchEvent(true);

                // Re-syncs the indicator once the banner settles, using the manager cached by an
                // earlier onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition >= 0) {
                        hotTopicIndicator.check(100000000 + layoutManager.findFirstVisibleItemPosition());
                    }
                }
            }
        });
        hotCommunityRecycler.setLinearLayout(0, false);
        hotCommunityRecycler.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Positions 0 to 3 each report their own event; later positions open the community
                // without an extra event.
                switch (position){
                    case 0:
                        UmengHelper.reportEventByKey(getActivity(),"Healthcircle_Hotcircleone_click");
                        break;
                    case 1:
                        UmengHelper.reportEventByKey(getActivity(),"Healthcircle_Hotcircletwo_click");
                        break;
                    case 2:
                        UmengHelper.reportEventByKey(getActivity(),"Healthcircle_Hotcirclethree_click");
                        break;
                    case 3:
                        UmengHelper.reportEventByKey(getActivity(),"Healthcircle_Hotcirclefour_click");
                        break;
                }
                HealthCommunity item = (HealthCommunity) adapter.getItem(position);
                CommunityHomePageActivity.start(getActivity(), item.getId() + "");
            }
        });
        // Same touch rule as the banner: while this strip scrolls, the head container does not
        // steal the gesture.
        hotCommunityRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollContainer.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollContainer.requestDisallowInterceptTouchEvent(true);
            }

        });

    }


    /**
     * Reads the dismiss flag on every refresh, defaulting to shown, and makes a network request
     * only while the strip is not dismissed.
     */
    private void refreshHotCommunity() {
        boolean isHotCommunityClose = SPManager.getInitialize().getSharedPreferences().getBoolean
                ("is_hot_community_close", false);
        if (isHotCommunityClose) {
            hotCommunityLayout.setVisibility(View.GONE);
        } else {
            hotCommunityLayout.setVisibility(View.VISIBLE);
            // The strip is made visible first and may be hidden again by the response if it is
            // empty or the request fails.
            requestHotCommunity();
        }
    }

    private void findViews() {
        pullLayout = (PtrClassicFrameLayout) getContentView().findViewById(R.id.pull_layout);
        scrollContainer = (HeadScrollContainer) getContentView().findViewById(R.id
                .head_scroll_container);
        tabLayout = (SmartTabLayout) getContentView().findViewById(R.id
                .tab);
        viewPager = (ViewPager) getContentView().findViewById(R.id
                .view_pager);

        hotCommunityClose = (ImageView) getContentView().findViewById(R.id.health_find_hot_community_close);
        hotCommunityLayout = (LinearLayout) getContentView().findViewById(R.id.health_find_hot_community_layout);
        hotCommunityRecycler = (CustomRecyclerView) getContentView().findViewById(R.id.health_find_hot_community_recycler);

        hotTopicBanner = (CustomRecyclerView) getContentView().findViewById(R.id.health_find_hot_topic_banner);
        hotTopicIndicator = (RadioGroup) getContentView().findViewById(R.id.health_find_hot_topic_indicator);
        sendFeedButton = (ImageView) getContentView().findViewById(R.id.iv_send_feed);

        hotTopicLayout = (LinearLayout) getContentView().findViewById(R.id.health_find_hot_topic_layout);
    }

    /**
     * An error, a server failure or an empty list hides the strip. A non-empty list replaces the
     * recycler's contents rather than adding to them.
     */
    private void requestHotCommunity() {
        ApiManager.getInitialize().requestHealthCommunityHotCommunity(new JsonListener<HealthCommunity>() {
            @Override
            public void onError(VolleyError error) {
                hotCommunityLayout.setVisibility(View.GONE);

            }

            @Override
            public void onFail(JSONObject json) {
                hotCommunityLayout.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(Object object) {
                List<HealthCommunity> list = (List<HealthCommunity>) object;
                if (ListUtils.isEmpty(list)) {
                    hotCommunityLayout.setVisibility(View.GONE);
                } else {
                    hotCommunityLayout.setVisibility(View.VISIBLE);
                    hotCommunityRecycler.clearData();
                    hotCommunityRecycler.addData(R.layout.item_hot_community, list, list.size());
                    hotCommunityRecycler.notifyDataChanged();
                }

            }
        });


    }

    /**
     * Errors and failures leave the banner and indicator as they were; a success shows the section
     * and replaces all its items.
     */
    private void requestHotTopics() {
        ApiManager.getInitialize(0).requestHealthCommunityHotTopic(new JsonListener<CommunityTopic>() {

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject json) {

            }

            @Override
            public void onSuccess(Object object) {
                hotTopicLayout.setVisibility(View.VISIBLE);
                hotTopicBanner.clearData();
                ArrayList<CommunityTopic> objects = (ArrayList<CommunityTopic>) object;
                hotTopicBanner.clearData();
                hotTopicBanner.addData(R.layout.item_hot_topic_view, objects);
                hotTopicBanner.notifyDataChanged();
                // Creates one dot per topic, so every id computed by the banner's scroll listener
                // has a matching radio.
                showTopicIndicators(objects.size());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_health_find;
    }

    /**
     * Removes the old dots and rebuilds them; a size of 0 leaves the group empty. The first dot
     * starts checked because the banner starts at item 0.
     */
    public void showTopicIndicators(int size) {
        hotTopicIndicator.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton radio = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.hot_topic_indicator, null);
            radio.setId(100000000 + i); //设置RadioButton的id
            hotTopicIndicator.addView(radio); //将RadioButton添加到RadioGroup中

            if (i == 0) {
                radio.setChecked(true);
            }
        }

        hotTopicIndicator.invalidate(); //重绘

    }

    @Override
    public void initView() {
        // The view lookups must come first, since both of the next calls use the fields they set.
        findViews();

        bindListeners();
        initPager();
        // Paired with the unregister in onDestroyView, so the event handlers below only run while
        // the view exists.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(GoToHealthCommunityEvent event) {
        // Collapses the header when another part of the app asks to go to the community.
        scrollContainer.hideHead(1000);
    }

    public void onEventMainThread(RefreshCompleteEvent event) {
        // Lets the sender of RefreshCompleteEvent end the pull spinner before the 1500 ms fallback
        // set in onRefreshBegin.
        pullLayout.refreshComplete();
    }
}
