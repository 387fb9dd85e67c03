/*
 * Shows a list of evaluation records and opens a record's report page when it is tapped. In
 * onCreate, setupViews injects the presenter, attaches the adapter and asks the presenter to load.
 * The presenter answers through showEmpty, showRecords and setLoadingIndicator. It is subscribed
 * in onResume and unsubscribed in onPause, and reloadData triggers another load.
 */
package com.garlevel.app.healthmanage.evaluationrecord;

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
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.EvaluationRecord;
import com.garlevel.app.healthmanage.evaluationrecord.EvaluationRecordContract.EvaluationRecordView;

import java.util.List;

import javax.inject.Inject;

public class EvaluationRecordActivity extends BaseActivity implements EvaluationRecordView {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  /**
   * Null until setupViews runs the component's inject; onResume and onPause both use it, so
   * setupViews must run in onCreate before them.
   */
  @Inject
  EvaluationRecordPresenter presenter;

  private EvaluationRecordAdapter adapter;

  /**
   * Starts the screen with no extras; all data comes from the presenter.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, EvaluationRecordActivity.class);
    context.startActivity(intent);
  }

  private void setupViews() {
    // Injection must come first, because the presenter.loadData call at the end of this method
    // needs the presenter.
    EvaluationRecordComponent.builder()
        .evaluationRecordModule(new EvaluationRecordModule(this))
        .build()
        .inject(this);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new EvaluationRecordAdapter(R.layout.hm_item_evaluation_record);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EvaluationRecord record = (EvaluationRecord) adapter.getItem(position);
        // Records with an empty report URL ignore the tap.
        if (!TextUtils.isEmpty(record.getReportUrl())) {
          if (record.getSkipType() == 1) {
            // For skip type 1, the URL gets Constants.HTTPS_URL_PREFIX if it contains the text of
            // string hm_https, otherwise Constants.URL_PREFIX, and the record title becomes the
            // page title.
            if (record.getReportUrl().contains(getString(R.string.hm_https))) {
              WebBridgeActivity.showWithTitle(EvaluationRecordActivity.this,
                  Constants.HTTPS_URL_PREFIX + record.getReportUrl(), record.getTitle());
            } else {
              WebBridgeActivity.showWithTitle(EvaluationRecordActivity.this,
                  Constants.URL_PREFIX + record.getReportUrl(), record.getTitle());
            }
          } else if (record.getSkipType() == 2) {
            // Skip type 2 opens the URL unchanged and with no title; any other skip type does
            // nothing.
            WebBridgeActivity.show(EvaluationRecordActivity.this, record.getReportUrl());
          }
        }
      }
    });
    mRecyclerView.setAdapter(adapter);

    presenter.loadData();
  }

  @Override
  public void showEmpty() {
    showContentEmpty(getString(R.string.hm_evaluation_record_none));
  }

  @Override
  public void showRecords(List<EvaluationRecord> data) {
    // Switches the container to its content state before setNewData replaces the whole list with
    // the new records.
    showContent();
    adapter.setNewData(data);
  }

  @Override
  public ViewContainer getContainerLayout() {
    return (ViewContainer) findViewById(R.id.content_layout);
  }

  @Override
  public int getLayoutId() {
    return R.layout.hm_activity_evaluation_record;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mActionBar is used only after super.onCreate, then setupViews runs injection and the first
    // load.
    mActionBar.setDisplayShowHorizontalLineEnabled(true);
    setupViews();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Unsubscribed while paused; onResume subscribes again, so the two calls always come in pairs.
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
    presenter.loadData();
  }

  @Override
  public void setLoadingIndicator(boolean active) {
    // true shows the loading dialog and false dismisses it.
    if (active) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }
}
