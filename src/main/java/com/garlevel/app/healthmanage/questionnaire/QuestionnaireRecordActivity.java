/*
 * Lists questionnaire records and opens a record's result page in a web view when its row is
 * tapped. The activity is the data view of a presenter, which Dagger injects in initView. The
 * presenter loads the records and answers through showRecords, showEmpty and setLoadingIndicator.
 * The activity subscribes the presenter in onResume and unsubscribes it in onPause, and reloadData
 * asks it to load again.
 */
package com.garlevel.app.healthmanage.questionnaire;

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
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;

import java.util.List;

import javax.inject.Inject;

public class QuestionnaireRecordActivity extends BaseActivity implements QuestionnaireRecordContract.DataView {

    public static void start(final Context context) {
        Intent intent = new Intent(context, QuestionnaireRecordActivity.class);
        context.startActivity(intent);
    }

    @Inject
    QuestionnaireRecordPresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private QuestionnaireRecordAdapter adapter;

    private void initView() {
        // Injection has to come first, because presenter is used at the end of this method; this
        // activity is passed to the module.
        DaggerQuestionnaireRecordComponent.builder().questionnaireRecordModule(new QuestionnaireRecordModule(this)).build().inject(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionnaireRecordAdapter(R.layout.hm_item_questionnaire_record);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final QuestionnaireRecord item = (QuestionnaireRecord) adapter.getItem(position);
                // Rows without a result URL ignore the tap.
                if (!TextUtils.isEmpty(item.getResultUrl())) {
                    WebBridgeActivity.show(QuestionnaireRecordActivity.this, item.getResultUrl());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        presenter.loadRecords();
    }

    @Override
    public void showEmpty() {
        // The empty state shows the string resource that says there are no records.
        showContentEmpty(getString(R.string.hm_questionnaire_record_none));
    }

    @Override
    public void showRecords(List<QuestionnaireRecord> records) {
        showContent();
        // The adapter's data is replaced with the new list rather than added to it.
        adapter.setNewData(records);
    }

    @Override
    public ViewContainer getContainerLayout() {
        // The cast assumes content_layout in this layout is a ViewContainer, or it throws
        // ClassCastException.
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_questionnaire_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setDisplayShowHorizontalLineEnabled(true);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with subscribe in onResume, so the presenter is only subscribed while the
        // screen is in the foreground.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // The base hook runs first, then the records are requested again.
        presenter.loadRecords();
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        // A modal loading dialog is shown while loading and dismissed when loading ends.
        if (loading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
