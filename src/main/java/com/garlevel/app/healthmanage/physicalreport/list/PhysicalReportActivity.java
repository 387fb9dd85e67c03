/*
 * Lists the user's physical reports and lets them add a new one. On creation the presenter is
 * injected and asked to load reports. It answers through showReports, showEmptyState and
 * setLoadingIndicator, which switch between the list and an empty-state scroll view. The add
 * button and the action-bar action both open PhysicalReportAddActivity with request code 100, and
 * a RESULT_OK reply for that code reloads the list. The presenter is also told when the screen
 * pauses and resumes.
 */
package com.garlevel.app.healthmanage.physicalreport.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.healthmanage.physicalreport.add.PhysicalReportAddActivity;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/healthManage/physicalReport")
public class PhysicalReportActivity extends BaseActivity implements PhysicalReportContract.PhysicalReportView {
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.scrollview)
  ScrollView mScrollView;

  @Inject
  PhysicalReportPresenter presenter;
  private PhysicalReportAdapter adapter;

  public static void start(Context context) {
    context.startActivity(new Intent(context, PhysicalReportActivity.class));
  }

  /**
   * Injection has to come first: presenter stays null until the component fills it, and the
   * loadReports call at the end, as well as onPause and onResume, use it.
   */
  private void initViews() {
    // inject the presenter
    PhysicalReportComponent.builder().module(new PhysicalReportModule(this)).build().inject(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new PhysicalReportAdapter(R.layout.hm_item_physical_report);
    // A tap opens the report's URL in WebBridgeActivity; a tap on a report with no URL does
    // nothing.
    adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
      PhysicalReport report = (PhysicalReport)adapter.getItem(position);
      if(!TextUtils.isEmpty(report.getReportUrl())) {
        WebBridgeActivity.show(PhysicalReportActivity.this, report.getReportUrl());
      }
    });

    // The adapter is attached before loading starts, so it is not null when showReports calls
    // setNewData.
    mRecyclerView.setAdapter(adapter);
    presenter.loadReports();
  }

  @Override
  public void showEmptyState() {
    // The empty view and the list are swapped together; each of these two methods shows one and
    // hides the other.
    mScrollView.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
  }

  @Override
  public void showReports(List<PhysicalReport> items) {
    mScrollView.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    // setNewData replaces the adapter's items with this list instead of adding to them.
    adapter.setNewData(items);
  }

  @Override
  protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.hm_gray));
  }

  @Override
  public int getLayoutId() {
    return R.layout.hm_activity_physical_report;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both checks are needed: a cancelled add, or a result for some other request, leaves the list
    // unchanged.
    if (resultCode == RESULT_OK && requestCode == 100) {
      reloadData();
    }
  }

  @OnClick(R.id.hm_physical_report_add)
  public void onClick(View view) {
    PhysicalReportAddActivity.startForResult(this, 100);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActionBar.setDisplayShowHorizontalLineEnabled(true);
    initViews();
  }

  @Override
  public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);
    actionBar.b(new ActionBar.a_2(0) {
      @Override
      public String getText() {
        return PhysicalReportActivity.this.getString(R.string.hm_report_add);
      }

      @Override
      public void performAction(View view) {
        // Uses the same request code as the add button, so onActivityResult handles both in the
        // same way.
        PhysicalReportAddActivity.startForResult(PhysicalReportActivity.this, 100);
      }
    }).setTextColor(getResources().getColor(R.color.hm_text_gray));
  }

  @Override
  protected void onPause() {
    super.onPause();
    presenter.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Override
  public void reloadData() {
    super.reloadData();
    // Runs the base reload and then asks the presenter for the reports again; onActivityResult
    // calls this after a successful add.
    presenter.loadReports();
  }

  @Override
  public void setLoadingIndicator(boolean active) {
    if (active) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }
}
