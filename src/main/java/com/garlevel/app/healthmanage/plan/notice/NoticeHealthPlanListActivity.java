/*
 * Shows a list of health plan notices in a vertical RecyclerView and opens a plan screen when a
 * notice is tapped. onCreate sets up the list and its adapter first, then builds a
 * NoticeHealthPlanPresenter over a BloodPressureRepository and starts it. The presenter reports
 * back through showList, showEmpty and setLoadingIndicator, and onPause and onResume are passed on
 * to it. Taps are handled in onItemClick, which picks a target screen from the notice's skip type
 * and skip value.
 */
package com.garlevel.app.healthmanage.plan.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.plan.daily.HealthPlanActivity;
import com.garlevel.app.healthmanage.plan.healthplan.MyHealthPlanActivity;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

public class NoticeHealthPlanListActivity extends BaseActivity implements NoticeHealthPlanContract.View,
    BaseQuickAdapter.OnItemClickListener {
  /**
   * Set by NoticeHealthPlanListActivity_ViewBinding, which throws if the layout has no view with
   * this id; initRecyclerView uses it, so binding must have run before then.
   */
  @BindView(R.id.rv_nocitce_health_plan_list) RecyclerView mRvNocitceHealthPlanList;
  private NoticeHealthPlanContract.Presenter presenter;
  NoticeHealthPlanListAdapter adapter;
  private View emptyView;

  public static void start(Context context){
    Intent intent = new Intent(context, NoticeHealthPlanListActivity.class);
    context.startActivity(intent);
  }

  private void initRecyclerView(){
    mRvNocitceHealthPlanList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new NoticeHealthPlanListAdapter(R.layout.hm_item_notice_health_plan);
    adapter.bindToRecyclerView(mRvNocitceHealthPlanList);
    adapter.setOnItemClickListener(this);
    // The empty view is built once here but only attached in showEmpty, so a list that loads with
    // data never shows it.
    emptyView = createEmptyView();
  }

  private View createEmptyView(){
    // Reuses the medical-record empty layout, swapping its picture and message and hiding its
    // button; inflating with a null parent drops the root element's layout_ attributes.
    View view = LayoutInflater.from(this).inflate(R.layout.hm_empty_medical_record_list, null);
    ((ImageView)view.findViewById(R.id.iv_empty_medical_record)).setImageResource(R.drawable.hm_empty_intelligent_device);
    ((TextView)view.findViewById(R.id.tv_empty_medical_record)).setText(R.string.hm_error_intelligent_device_notice_empty);
    view.findViewById(R.id.btn_jump).setVisibility(View.GONE);
    return view;
  }

  @Override public int getLayoutId() {
    return R.layout.hm_activity_notice_health_plan_list;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter must exist before presenter.start, because the presenter reports results through
    // callbacks that use the adapter.
    initRecyclerView();
    BloodPressureRepository bloodPressureRepository = new BloodPressureRepository(Api.initService(HealthApi.class, 2));
    presenter = new NoticeHealthPlanPresenter(this, bloodPressureRepository);
    presenter.start();
  }

  @Override public void onCreateMenu(ActionBar menuBar) {
    super.onCreateMenu(menuBar);
    menuBar.setDisplayShowHorizontalLineEnabled(true);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    NoticeHealthPlanBean item = (NoticeHealthPlanBean)adapter.getItem(position);
    // Only skip type 2 navigates, and its skip value must be a decimal integer string or parseInt
    // throws; for example "1" opens MyHealthPlanActivity, "2" opens HealthPlanActivity, and "3" or
    // any other skip type does nothing.
    if(item.getSkipType() == 2){
      // 跳转到我的健康计划
      if(Integer.parseInt(item.getSkipValue()) == 1){
        MyHealthPlanActivity.start(this);
      }
      // 跳转到健康计划
      else if(Integer.parseInt(item.getSkipValue()) == 2){
        HealthPlanActivity.start(this);
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // presenter is assigned in onCreate, which runs before any onPause or onResume, so it is not
    // null in either callback.
    presenter.pause();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Override public void showEmpty() {
    adapter.setEmptyView(emptyView);
    // BaseQuickAdapter treats null as an empty list, so the row data is cleared and the empty view
    // set just before is shown.
    adapter.setNewData(null);
  }

  @Override public void showList(List<NoticeHealthPlanBean> list) {
    adapter.setNewData(list);
  }

  @Override public void setLoadingIndicator(boolean active) {
    if(active){
      showLoadingDialog();
    }else {
      dismissLoadingDialog();
    }
  }
}
