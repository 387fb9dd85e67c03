/*
 * Drives the store page header: an auto-scrolling banner pager with an indicator, a five-column
 * navigation grid, a two-column welfare grid, and two fixed images that open examination lists.
 * Any navigation list longer than ten entries is shortened to its first nine plus a synthetic
 * "more" item with no image. Tapping that item shows the whole list together with a footer view,
 * and the footer or showFullNavigation brings the short form back. Taps on banners, navigation
 * entries and welfare items route them through UrlRouter and report analytics.
 */
package com.garlevel.app.healthmanage.mall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.statistic.ParamMap;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.melritix.view.indicator.ViewPagerIndicator;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.examination.list.ExaminationListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallHeaderManager {

    /**
     * This is the number of real entries kept in the short navigation, and also the index of the
     * synthetic item placed after them.
     */
    private final int visibleCount = 9;
    /**
     * Lists of up to ten entries are shown whole; with 12 entries the grid shows 9 plus the
     * synthetic item, making two rows of five.
     */
    private final int navigationLimit = 10;

    private AutoScrollViewPager bannerPager;
    private RecyclerView navigationView;
    private RecyclerView welfareView;
    private ViewPagerIndicator bannerIndicator;
    private View moreView;
    private ImageView packageView;
    private ImageView hospitalView;

    private MallNavigationAdapter navigationAdapter;
    private MallWelfareAdapter welfareAdapter;
    private Context context;
    private Group titleGroup;
    private ImageView welfareBg;
    /**
     * The list as last delivered, used when expanding.
     */
    private List<BannerItem> navigationData;
    /**
     * Holds the short list of nine entries plus the synthetic item; null when the delivered list
     * needs no shortening.
     */
    private List<BannerItem> fullNavigationData;

    public MallHeaderManager(View header) {
        this.context = header.getContext();
        bannerPager = header.findViewById(R.id.view_pager);
        navigationView = header.findViewById(R.id.recycler_navigation);
        welfareView = header.findViewById(R.id.recycler_welfare);
        titleGroup = header.findViewById(R.id.group_title);
        welfareBg = header.findViewById(R.id.bg_welfare);
        bannerIndicator = header.findViewById(R.id.indicator);
        packageView = header.findViewById(R.id.iv_package);
        hospitalView = header.findViewById(R.id.iv_hospital);

        setupViews();
        bindListeners();
    }

    private void onHospitalCheckClick(View view) {
        ExaminationListActivity.start(context, 1);
        UmengHelper.reportEventByKey(context, "store_hospitalCheck");
        Reporter.trackEventWithProperties("store_home", "store_home_check_click", ParamMap.newIntance().putSeq(2));
    }

    private void onWelfareClick(BaseQuickAdapter adapter, View view, int position) {
        BannerItem bannerItem = (BannerItem) adapter.getItem(position);
        // Welfare items get only a source, no seq, unlike banners and navigation entries.
        if (bannerItem.isNeedParm()) {
            bannerItem.setSource("storeActivity");
        }
        UrlRouter.open(context, bannerItem);
        UmengHelper.reportEventWithParams(context, "store_activity", UmengHelper.buildSeqParam(String.valueOf(position + 1)));
        Reporter.trackEventWithProperties("store_home", "store_home_welfare_click", ParamMap.newIntance().putSeq(position + 1));
    }

    private void onPlanCheckClick(View view) {
        ExaminationListActivity.start(context);
        UmengHelper.reportEventByKey(context, "store_planCheck");
        Reporter.trackEventWithProperties("store_home", "store_home_check_click", ParamMap.newIntance().putSeq(1));
    }

    private void onNavigationClick(BaseQuickAdapter adapter, View view, int position) {
        BannerItem bannerItem = (BannerItem) adapter.getItem(position);
        // An empty image URL marks the synthetic item; an empty-URL item at any other index is
        // neither routed nor reported.
        if (TextUtils.isEmpty(bannerItem.getImgUrl())) {
            if (position == visibleCount) {
                moreView.setVisibility(View.VISIBLE);
                // Expands to the full delivered list and shows the footer, which collapses it
                // again on tap.
                navigationAdapter.setNewData(navigationData);
            }
        } else {
            if (bannerItem.isNeedParm()) {
                bannerItem.setSource("storeNavigate");
                bannerItem.setSeq(position + "");
            }
            UrlRouter.open(context, bannerItem);

            Map<String, String> map = new HashMap<>(2);
            map.putAll(UmengHelper.buildSeqParam(String.valueOf(position + 1)));
            map.putAll(UmengHelper.buildNameParam(bannerItem.getTitle()));

            UmengHelper.reportEventWithParams(context, "store_navigate", map);
            Reporter.trackEventWithProperties("store_home", "store_home_nav_click", ParamMap.newIntance().putSeq(position + 1).putKV("navigation_name", bannerItem.getTitle()));
        }
    }

    private void onMoreClick(View view) {
        showFullNavigation();
    }

    private void setupViews() {
        bannerPager.setPageMargin(ConvertUtils.dp2px(5));
        bannerPager.setInterval(5000);
        bannerPager.setPageTransformer(false, new ScalePageTransformer());

        navigationAdapter = new MallNavigationAdapter();
        navigationView.setLayoutManager(new GridLayoutManager(context, 5));
        navigationAdapter.bindToRecyclerView(navigationView);
        // Inflated without a parent; it becomes the navigation footer only when a list is
        // shortened.
        moreView = LayoutInflater.from(context).inflate(R.layout.hm_footer_mall_navigation, null);

        welfareAdapter = new MallWelfareAdapter();
        welfareView.setLayoutManager(new GridLayoutManager(context, 2));
        welfareAdapter.bindToRecyclerView(welfareView);
    }

    private void bindListeners() {
        navigationAdapter.setOnItemClickListener(this::onNavigationClick);
        welfareAdapter.setOnItemClickListener(this::onWelfareClick);

        moreView.setOnClickListener(this::onMoreClick);
        packageView.setOnClickListener(this::onPlanCheckClick);
        hospitalView.setOnClickListener(this::onHospitalCheckClick);
    }

    private void buildFullNavigation(List<BannerItem> navigation) {
        fullNavigationData = new ArrayList<>();
        // subList(0, 9) needs at least nine entries, which holds because this is only called for
        // lists of more than ten.
        fullNavigationData.addAll(navigation.subList(0, visibleCount));
        // Has only a title and no image URL, which is how onNavigationClick recognises it.
        BannerItem moreItem = new BannerItem();
        moreItem.setTitle(context.getString(R.string.more));
        fullNavigationData.add(moreItem);
    }

    public void showFullNavigation() {
        // Does nothing unless a shortened list exists, so short navigation lists are left as they
        // are.
        if (!ListUtils.isEmpty(fullNavigationData)) {
            navigationAdapter.setNewData(fullNavigationData);
            moreView.setVisibility(View.GONE);
        }
    }

    public void showBanners(List<BannerItem> data) {
        if (ListUtils.isEmpty(data)) {
            bannerPager.setVisibility(View.GONE);
            bannerIndicator.setVisibility(View.GONE);
        } else {
            // A fresh adapter is built on each call, so new data replaces the pages rather than
            // adding to them.
            BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(context, data);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setVisibility(View.VISIBLE);
            // A single banner gets no indicator.
            bannerIndicator.setVisibility(data.size() != 1 ? View.VISIBLE : View.GONE);
            bannerIndicator.setViewPager(bannerPager);
        }
    }

    public void resumeBanner() {
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    public void showNavigation(List<BannerItem> data) {
        navigationData = data;
        // The list is stored even when empty, so a later expand shows whatever was last delivered.
        if (ListUtils.isEmpty(data)) {
            navigationView.setVisibility(View.GONE);
        } else {
            navigationView.setVisibility(View.VISIBLE);
            // Each new list starts in its collapsed shape, so any expanded footer is hidden first.
            moreView.setVisibility(View.GONE);
            if (data.size() > navigationLimit) {
                buildFullNavigation(data);
                // The footer is attached only once; the footer layout stays null until the first
                // setFooterView.
                if (navigationAdapter.getFooterLayout() == null) {
                    navigationAdapter.setFooterView(moreView);
                    moreView.setVisibility(View.GONE);
                }
                navigationAdapter.setNewData(fullNavigationData);
            } else {
                // Cleared so showFullNavigation, called when the fragment is hidden, cannot
                // restore a shortened list from earlier data.
                fullNavigationData = null;
                navigationAdapter.setNewData(navigationData);
            }
        }
    }

    public void pauseBanner() {
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    public void showWelfare(List<BannerItem> data) {
        if (ListUtils.isEmpty(data)) {
            welfareView.setVisibility(View.GONE);
            welfareBg.setVisibility(View.GONE);
        } else {
            welfareBg.setVisibility(View.VISIBLE);
            welfareView.setVisibility(View.VISIBLE);
            welfareAdapter.setNewData(data);
        }
    }

    public void updateTitleVisibility(List<ExaminationPackage> data) {
        // The section title is shown only once at least one package is loaded.
        titleGroup.setVisibility(ListUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
    }
}
