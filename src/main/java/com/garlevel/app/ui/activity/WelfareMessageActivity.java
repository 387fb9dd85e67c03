/*
 * Shows a paged, pull-to-refresh list of NoticeInfo notices fetched through ApiManager, ten per
 * page. pageIndex is the shared state: refresh and network retry reset it to 1, load-more reuses
 * it, and a successful response advances it only when a full page of ten arrives. A response for
 * page 1 replaces the list; later pages are appended. Tapping a notice routes on its type string
 * to another screen, and types not handled, or handled types missing their required data, do
 * nothing. An empty state is shown whenever the list holds no items after a load.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.HealthCircleActivity;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.NoticeInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.duiba.DuiBaActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.garlevel.health.activity.HealthPointLevelEquityActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * [通知]
 */
public class WelfareMessageActivity extends BaseNeedNetWorkActivity {

    /**
     * These fields are filled by ViewUtils.inject in initView and are null before it runs.
     */
    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout refreshLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    /**
     * 1-based page number sent with the next request.
     */
    private int pageIndex = 1;


    /**
     * Sets the new-task flag and starts through IntentManager, so it can be called with a context
     * that is not an activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WelfareMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Unlike launch, adds the title under "title_key" for initView and calls context.startActivity
     * directly with no flags.
     */
    public static void launchWithTitle(Context context, String title) {
        Intent intent = new Intent(context, WelfareMessageActivity.class);
        intent.putExtra("title_key", title);
        context.startActivity(intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_welfare_message;

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before any of the injected views are touched below.
        ViewUtils.inject(this);
        String title = getIntent().getStringExtra("title_key");
        // A missing or empty extra leaves the title bar's own text unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View titleLayout, View v) {
                finish();
            }

            @Override
            public void onRight2Clicked(View titleLayout, View v) {

            }

            @Override
            public void onRightClicked(View titleLayout, View v) {

            }
        });
        // Resetting to page 1 makes the next success clear the list before adding, so a refresh
        // replaces the items rather than appending.
        refreshLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadNotices();
            }
        });
        recyclerView.setLinearLayout(1, false);
        // Requests whatever pageIndex the last success left; after a page shorter than ten it was
        // not advanced, so the same page number is sent again.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNotices();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                // Types are compared as strings; "2" needs a honor with a non-empty id, and "5"
                // and "6" need a non-empty H5 URL, otherwise the tap is ignored.
                NoticeInfo item = (NoticeInfo) recyclerAdapter.getItem(position);
                if ("2".equals(item.getType())) {//2勋章2荣誉
                    if (item.getHonor() != null && !TextUtils.isEmpty(item.getHonor().getHonorId())) {
                        AchievementDetailActivity.start(WelfareMessageActivity.this, item.getHonor().getHonorId());
                    }
                } else if ("3".equals(item.getType())) {//3生命值提升3生命值权益
                    HealthPointLevelEquityActivity.start(getContext());
                } else if ("5".equals(item.getType()) && !TextUtils.isEmpty(item.getH5Url())) {//5打开H5福利
                    WebBridgeActivity.show(getContext(), item.getH5Url());
                } else if ("6".equals(item.getType()) && !TextUtils.isEmpty(item.getH5Url())) {//6兑吧(H5)
                    DuiBaActivity.start(getContext(), item.getH5Url());
                } else if ("7".equals(item.getType())) {
                    // Type "7" opens MainActivity on tab index 3.
                    MainActivity.startWithTab(getContext(), 3);
                } else if ("8".equals(item.getType())) {//8乐透(抽奖)
                    ActivityShowManager.startLotteryActivity(getContext());
                } else if ("9".equals(item.getType())) {//9运动计步
                    PedometerActivity.launch(getContext());
                } else if ("10".equals(item.getType())) {//10健康圈
                    HealthCircleActivity.start(getContext());
                }
            }
        });
        // First load with pageIndex still at 1.
        loadNotices();
    }

    private void loadNotices() {
        // Page number and page size are sent as strings; the size 10 here must match the 10
        // checked below for advancing the page.
        ApiManager.getInitialize().requestWelFareMessageList(pageIndex + "", 10 + "", new JsonListener<NoticeInfo>() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.refreshComplete();
                // Page 1 replaces the current items, whether it comes from the first load, a
                // refresh or a retry.
                if (pageIndex == 1) {
                    recyclerView.clearItems();
                }
                ArrayList<NoticeInfo> info = (ArrayList<NoticeInfo>) response;
                if (!ListUtils.isEmpty(info)) {
                    recyclerView.addItems(R.layout.item_health_notice_view, info, 10);
                    // Example: page 1 returns 10 items, so pageIndex becomes 2; if page 2 then
                    // returns 4 items, pageIndex stays at 2.
                    if (info.size() == 10) {
                        pageIndex += 1;
                    }
                }
                recyclerView.notifyDataChanged();
                // The empty state depends on the total items in the adapter after merging, not on
                // this response alone, so an empty later page keeps the existing list visible.
                if (recyclerView.getAdapterList().size() == 0) {
                    showEmptyState();
                } else {
                    showContent();
                }
            }

            // Both failure paths stop the refresh indicator and show the empty view when no items are loaded.
            @Override
            public void onFail(JSONObject joData) {
                refreshLayout.refreshComplete();
                if (recyclerView.getAdapterList().size() == 0) {
                    showEmptyState();
                }
            }

            @Override
            public void onError(VolleyError error) {
                refreshLayout.refreshComplete();
                if (recyclerView.getAdapterList().size() == 0) {
                    showEmptyState();
                }
            }
        });
    }

    private void showEmptyState() {
        // The prompt text comes from a string resource through the application context, with an
        // empty second argument.
        showEmptyPrompt(MelritixApplication.getContext().getString(R.string.temporary_not_data), "");
    }

    @Override
    public void onNetworkRetry() {
        // A retry starts again from page 1, so its success clears whatever was left in the list.
        pageIndex = 1;
        loadNotices();
    }

    @Override
    public ViewContainer createViewContainer() {
        // The container is the content_layout view from the layout given by initContentResID.
        return (ViewContainer) findViewById(R.id.content_layout);
    }
}
