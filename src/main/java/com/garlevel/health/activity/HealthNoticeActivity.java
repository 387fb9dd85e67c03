/*
 * Lists notices in pages of ten, with pull-to-refresh and load-more, and opens a screen chosen by
 * the notice type on tap. requestData and a pull both reset the page to 1 and then request;
 * load-more requests the current page. On success, page 1 clears the list first, a non-empty
 * result is appended, and the page advances only after a full page of ten. After that, the
 * container shows either the content or the empty text, based on the adapter's total item count.
 * Errors and server failures both stop the refresh indicator and show the empty text.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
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
import com.garlevel.app.ui.activity.AchievementDetailActivity;
import com.garlevel.app.ui.activity.duiba.DuiBaActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONObject;

public class HealthNoticeActivity extends BaseNeedNetWorkActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle              title;
    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout    pullLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView       recyclerView;

    /**
     * This is the page to request next. For example, with 23 notices, pages 1 and 2 return ten
     * each and move page to 3. Page 3 returns three, so page stays at 3.
     */
    private int page = 1;

    public static void start(Context context) {
        // An empty title keeps the layout's own title, because initView skips empty text.
        start(context, "");
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, HealthNoticeActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title_key", title);
        context.startActivity(intent);
    }

    private void requestNoticeList() {
        ApiManager.getInitialize().requestHomeNoticeList(page + "", "10", new JsonListener<NoticeInfo>() {
            @Override
            public void onError(VolleyError error) {
                pullLayout.refreshComplete();
                showEmptyText();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                pullLayout.refreshComplete();
                showEmptyText();
            }

            @Override
            public void onSuccess(Object object) {
                pullLayout.refreshComplete();
                // Only the first page replaces the list; later pages add to it.
                if (page == 1) {
                    recyclerView.clearData();
                }

                ArrayList<NoticeInfo> noticeInfoArrayList = (ArrayList<NoticeInfo>) object;
                if (!ListUtils.isEmpty(noticeInfoArrayList)) {
                    recyclerView.addItems(R.layout.item_health_notice_view, noticeInfoArrayList, 10);
                    // A short page means no more data, so page is not advanced.
                    if (noticeInfoArrayList.size() == 10) {
                        page++;
                    }
                }

                recyclerView.notifyDataChanged();

                // The check uses every item held by the adapter, not just this response. An empty
                // later page therefore still shows the earlier items.
                if (recyclerView.getAdapterList().size() == 0) {
                    showEmptyText();
                } else {
                    showContent();
                }
            }
        });
    }

    private void showEmptyText() {
        showEmptyView(MelritixApplication.getContext().getString(R.string.temporary_not_data), "");
    }

    @Override
    public void requestData() {
        // A full reload always starts again from the first page.
        page = 1;
        requestNoticeList();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);

        final String titleStr = getIntent().getStringExtra("title_key");
        if (!TextUtils.isEmpty(titleStr)) {
            title.setTitleText(titleStr);
        }

        title.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View titleContent) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View titleContent) {

            }

            @Override
            public void onRightClicked(View view, View titleContent) {

            }
        });

        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull also starts again from page 1, and that clears the list once the response
                // arrives.
                page = 1;
                requestNoticeList();
            }
        });
        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for whatever page is current, which onSuccess advances only after
                // a full page.
                requestNoticeList();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Type codes are compared as strings with the literal first, so a null type
                // matches no branch. Types 1 and 4, any other code, and types 5 or 6 with an empty
                // URL do nothing.
                NoticeInfo noticeInfo = (NoticeInfo) adapter.getItem(position);
                if ("2".equals(noticeInfo.getType())) {
                    // 成就
                    if (noticeInfo.getHonor() != null && !TextUtils.isEmpty(noticeInfo.getHonor().getHonorId())) {
                        AchievementDetailActivity.start(HealthNoticeActivity.this, noticeInfo.getHonor().getHonorId());
                    }
                } else if ("3".equals(noticeInfo.getType())) {
                    // 三.会员等级特权升级通知
                    HealthPointLevelEquityActivity.start(getContext());
                } else if ("5".equals(noticeInfo.getType()) && !TextUtils.isEmpty(noticeInfo.getH5Url())) {
                    // 开启H5
                    WebBridgeActivity.show(getContext(), noticeInfo.getH5Url());
                } else if ("6".equals(noticeInfo.getType()) && !TextUtils.isEmpty(noticeInfo.getH5Url())) {
                    // 开启兑吧
                    DuiBaActivity.start(getContext(), noticeInfo.getH5Url());
                } else if ("7".equals(noticeInfo.getType())) {
                    // Type 7 opens the main screen on the tab at index 3.
                    MainActivity.startWithTab(getContext(), 3);
                } else if ("8".equals(noticeInfo.getType())) {
                    // 大转盘
                    ActivityShowManager.startLotteryActivity(getContext());
                } else if ("9".equals(noticeInfo.getType())) {
                    // 计步器
                    PedometerActivity.launch(getContext());
                } else if ("10".equals(noticeInfo.getType())) {
                    // Type 10 opens the community circle screen.
                    HealthCircleActivity.start(getContext());
                }
            }
        });
        // The first load runs once the views and listeners are all set.
        requestData();
    }
}
