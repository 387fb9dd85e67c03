/*
 * Lists evaluation records through EvaluationReportAdapter and opens a tapped record's report in
 * WebBridgeActivity. The activity implements the presenter's view contract: once Dagger injects
 * the presenter in initViews, loadRecords is requested, and the presenter answers through
 * setLoadingIndicator, showRecords or showEmpty. subscribe and unsubscribe follow onResume and
 * onPause, so the presenter is subscribed only while the screen is in the foreground. reloadData
 * repeats the load after the base class has handled it.
 */
package com.garlevel.app.healthmanage.archives.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.EvaluationRecord;

import java.util.List;

import javax.inject.Inject;

public class EvaluationReportActivity extends BaseActivity implements EvaluationReportContract.EvaluationReportView {

    @Inject
    EvaluationReportPresenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private EvaluationReportAdapter adapter;

    /**
     * Starts the screen with no extras; the records come from the presenter, not from the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EvaluationReportActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setDisplayShowHorizontalLineEnabled(true);

        initViews();
    }

    private void initViews(){
        // Injection must come before the presenter is used below, since the @Inject field stays
        // null until inject runs.
        DaggerEvaluationComponent.builder().evaluationReportModule(new EvaluationReportModule(this)).build().inject(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaluationReportAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_evaluation_record);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter carries only EvaluationRecord items.
                EvaluationRecord record = (EvaluationRecord) adapter.getItem(position);

                // A record with an empty report URL, or with a skip type other than 1 or 2,
                // ignores the tap.
                if (!TextUtils.isEmpty(record.getReportUrl())) {
                    if (record.getSkipType() == 1) { // prefix the report URL, choosing the base by the https marker
                        // If the URL contains the hm_https string, HTTPS_URL_PREFIX is prepended,
                        // otherwise URL_PREFIX; the record title becomes the page title.
                        if(record.getReportUrl().contains(getString(com.garlevel.app.healthmanage.R.string.hm_https))){
                            WebBridgeActivity.showWithTitle(EvaluationReportActivity.this, Constants.HTTPS_URL_PREFIX + record.getReportUrl(), record.getTitle());
                        }else {
                            WebBridgeActivity.showWithTitle(EvaluationReportActivity.this, Constants.URL_PREFIX + record.getReportUrl(), record.getTitle());
                        }
                    } else if (record.getSkipType() == 2) { // open the report URL as it is
                        WebBridgeActivity.show(EvaluationReportActivity.this, record.getReportUrl());
                    }
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        presenter.loadRecords();
    }

    @Override
    public void showRecords(List<EvaluationRecord> records) {
        showContent();
        // setNewData replaces the whole list instead of appending, so a reload shows only the
        // latest records.
        adapter.setNewData(records);
    }

    @Override
    public void showEmpty() {
        showContentEmpty(getString(com.garlevel.app.healthmanage.R.string.hm_evaluation_record_none));
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // The base handling runs first, then records are fetched again the same way as on
        // creation.
        presenter.loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // loadRecords has already been called in onCreate, before this first subscribe.
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.hm_activity_evaluation_record;
    }

    @Override
    public ViewContainer getContainerLayout() {
        return findViewById(com.garlevel.app.healthmanage.R.id.content_layout);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The loading state is shown as a dialog, not inside the container layout.
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

}
