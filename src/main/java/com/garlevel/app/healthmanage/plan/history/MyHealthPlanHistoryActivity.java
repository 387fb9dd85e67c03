/*
 * Lists past health plans page by page and opens a web page for the tapped entry. onCreate builds
 * the list first, then has the injection component supply the presenter, then starts it. The
 * presenter drives the screen through the view callbacks: loading, error and success states
 * through a StatusLayoutManager around the RecyclerView, rows appended with addData, and load-more
 * turned on or off. Reaching the end of the list asks the presenter for the next page. The
 * presenter subscribes on each resume and unsubscribes on destroy.
 */
package com.garlevel.app.healthmanage.plan.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HealthPlanHistoryBean;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

/**
 * 健康计划执行历史
 */
public class MyHealthPlanHistoryActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        HealthPlanHistoryContract.HealthPlanHistoryView {

    private Context context = this;

    @Override public int getLayoutId() {
        return R.layout.hm_activity_my_health_plan_history;
    }

    @BindView(R.id.rv_my_health_plan_history) RecyclerView mRvHealthPlanHistory;
    @Inject HealthPlanHistoryPresenter presenter;

    MyHealthPlanHistoryAdapter adapter;

    public static void start(Context context) {

        Intent starter = new Intent(context, MyHealthPlanHistoryActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
        // initList must run before start, because the presenter's callbacks use the adapter and
        // statusLayoutManager that it creates.
        HealthPlanHistoryComponent.builder()
                .healthPlanHistoryModule(new HealthPlanHistoryModule(this))
                .build()
                .inject(this);
        presenter.start();
    }

    private StatusLayoutManager statusLayoutManager;

    private void initList() {
        mRvHealthPlanHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new MyHealthPlanHistoryAdapter(context, R.layout.hm_item_health_plan_history);
        adapter.setOnLoadMoreListener(this, mRvHealthPlanHistory);
        adapter.setOnItemClickListener(this);
        adapter.disableLoadMoreIfNotFullPage();
        // Load more stays off until the presenter turns it on through setLoadMoreEnabled.
        adapter.setEnableLoadMore(false);

        mRvHealthPlanHistory.setAdapter(adapter);

        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(mRvHealthPlanHistory).build();
    }

    @Override public void showLoadingState() {
        statusLayoutManager.showLoadingLayout();
    }

    @Override public void showHistory(List<HealthPlanHistoryBean> list) {
        statusLayoutManager.showSuccessLayout();
        // addData appends to the rows already shown, so each page of results adds rows instead of
        // replacing the list.
        adapter.addData(list);
    }

    @Override public void setLoadMoreEnabled(boolean enabled) {
        adapter.setEnableLoadMore(enabled);
    }

    @Override public void showErrorState() {
        statusLayoutManager.showErrorLayout();
    }

    @Override public void showLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override public void showLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem looks up the tapped row's data item, which must be a HealthPlanHistoryBean for
        // this cast.
        HealthPlanHistoryBean healthPlanHistoryBean = (HealthPlanHistoryBean) adapter.getItem(position);
        WebBridgeActivity.startWithUrl(this, healthPlanHistoryBean.getOverviewUrl());
    }

    @Override public void onLoadMoreRequested() {
        // The adapter calls this when the list reaches its end while load more is on; its footer
        // keeps showing loading until showLoadMoreComplete or showLoadMoreFailed is called.
        presenter.loadHistory(true);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cleared at destroy only, so leaving the screen briefly does not cancel a load in flight.
        presenter.unsubscribe();
    }

    @Override protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
