/*
 * Lists questionnaire records and opens a record's result page in a web view when it is tapped.
 * onCreate injects the presenter through the Dagger component, builds the list and asks the
 * presenter to load. The presenter answers through showRecords, showEmpty and setLoadingIndicator.
 * It is subscribed in onResume and unsubscribed in onPause, and reloadData requests the records
 * again.
 */
package com.garlevel.app.healthmanage.archives.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;

import java.util.List;

import javax.inject.Inject;

/**
 * The ARouter path lets this screen be opened by path as well as through start.
 */
@Route(path = "/healthManage/questionnaireRecord")
public class QuestionnaireRecordActivity extends BaseActivity implements QuestionnaireRecordContract.QuestionnaireRecordView {

  @Inject QuestionnaireRecordPresenter mPresenter;

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  private QuestionnaireRecordAdapter mAdapter;

  public static void start(Context context) {
    Intent intent = new Intent(context, QuestionnaireRecordActivity.class);
    context.startActivity(intent);
  }

  private void initView() {
    // Injection must happen before mPresenter is used below; the module is given this activity as
    // its view.
    DaggerQuestionnaireComponent.builder().questionnaireModule(new QuestionnaireModule(this)).build().inject(this);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new QuestionnaireRecordAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_questionnaire_record);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QuestionnaireRecord record = (QuestionnaireRecord) adapter.getItem(position);
        // Tapping a record without a result URL does nothing, rather than opening an empty page.
        if (!TextUtils.isEmpty(record.getResultUrl())) {
          WebBridgeActivity.show(QuestionnaireRecordActivity.this, record.getResultUrl());
        }
      }
    });
    mRecyclerView.setAdapter(mAdapter);

    // This runs during onCreate, so the first load is requested before the first subscribe in
    // onResume.
    mPresenter.loadRecords();
  }

  @Override public void showEmpty() {
    showContentEmpty(getString(com.garlevel.app.healthmanage.R.string.hm_questionnaire_record_none));
  }

  @Override public void showRecords(List<QuestionnaireRecord> records) {
    // setNewData replaces the adapter's whole list rather than appending to it.
    showContent();
    mAdapter.setNewData(records);
  }

  @Override public ViewContainer getContainerLayout() {
    return (ViewContainer) findViewById(com.garlevel.app.healthmanage.R.id.content_layout);
  }

  @Override public int getLayoutId() {
    return com.garlevel.app.healthmanage.R.layout.hm_activity_questionnaire_record;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActionBar.setDisplayShowHorizontalLineEnabled(true);
    initView();
  }

  @Override protected void onPause() {
    super.onPause();
    mPresenter.unsubscribe();
  }

  @Override protected void onResume() {
    super.onResume();
    mPresenter.subscribe();
  }

  /**
   * Repeats the same loadRecords request that was made at creation.
   */
  @Override public void reloadData() {
    super.reloadData();
    mPresenter.loadRecords();
  }

  /**
   * The presenter's loading flag maps onto a modal loading dialog, not an inline indicator.
   */
  @Override public void setLoadingIndicator(boolean active) {
    if (active) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }
}
