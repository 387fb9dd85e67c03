/*
 * Shows a paged list of RunRecord rows and opens the trace screen for the row the user taps.
 * onCreate first injects the presenter through a component built from the app component and a
 * WalkingRecordModule holding this activity. initViews then wires the adapter and the status
 * layout and requests the first load. The presenter answers through the view methods here: loading
 * and error states go to the StatusLayoutManager, while records and load-more outcomes go to the
 * adapter. subscribe is called in onStart and unsubscribe in onDestroy.
 */
package com.garlevel.app.healthmanage.archives.walking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.AppComponent;
import com.garlevel.app.healthmanage.bean.RunRecord;
import com.garlevel.app.healthmanage.trace.tracerecord.TraceRecordActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class WalkingRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        WalkingRecordContract.WalkingRecordView {

    /**
     * Starts this screen with a bare Intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WalkingRecordActivity.class));
    }

    /**
     * Filled by WalkingRecordActivity_ViewBinding from R.id.recycler_view; initViews dereferences
     * it, so it must already be bound when onCreate reaches initViews.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null until the inject call in onCreate; the retry and load-more listeners set up in
     * initViews, and its final load request, all call into it.
     */
    @Inject
    WalkingRecordPresenter presenter;

    private WalkingRecordAdapter adapter;
    /**
     * Wraps mRecyclerView to switch between the loading, error, empty and content views; it is
     * created in initViews, so a showLoading or showError before that point would hit null.
     */
    private StatusLayoutManager statusLayoutManager;

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.layout_recyclerview;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalkingRecordAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_run_record);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Retry reruns the same loadRecords call that is used for the first load.
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(mRecyclerView)
                .setEmptyText(com.garlevel.app.healthmanage.R.string.hm_run_record_empty)
                .setRetryListener(new StatusLayoutListener() {
                    @Override
                    public void onRetry(View view) {
                        super.onRetry(view);
                        presenter.loadRecords();
                    }
                }).build();

        // Load-more also calls loadRecords; the only difference the view sees is the isRefresh
        // flag passed back to showRecords.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadRecords();
            }
        }, mRecyclerView);

        // Requested last, after the status layout and adapter exist, because the presenter's
        // replies call showLoading, showRecords and the adapter's load-more methods.
        presenter.loadRecords();
    }

    @Override
    public void showLoading() {
        statusLayoutManager.showLoading();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showShort(message);
        statusLayoutManager.showError();
    }

    @Override
    public void showRecords(ArrayList<RunRecord> records, boolean isRefresh) {
        statusLayoutManager.showContent();
        // true replaces the whole list, false appends these records after the rows already shown.
        if (isRefresh) {
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
    }

    @Override
    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before initViews, which calls presenter.loadRecords straight away.
        WalkingRecordComponent.builder().appComponent(AppComponent.getInstance().getComponent())
                .module(new WalkingRecordModule(this)).build().inject(this);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; its counterpart unsubscribe runs only in onDestroy.
        presenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds RunRecord items, so the cast holds; the record's id is all the trace
        // screen is given.
        RunRecord item = (RunRecord) adapter.getItem(position);
        TraceRecordActivity.startByRecordId(this, item.getId());
    }

}
