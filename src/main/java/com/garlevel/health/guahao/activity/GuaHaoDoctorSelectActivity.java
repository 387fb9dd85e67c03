/*
 * Lists the doctors of one department page by page: pull-to-refresh restarts at page 1 and auto
 * load-more fetches the next page. onCreate reads the department from the intent, and initViews
 * wires the adapter, refresh and load-more handlers before issuing the first request.
 * requestDoctors builds a request from the department code, a page size of 10 and pageNo.
 * showDoctors merges the result into the shared doctors list and advances pageNo. A tapped doctor
 * is tagged with the department and opened in RegistrationDetailActivity.
 */
package com.garlevel.health.guahao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.Department;
import com.melritix.health.api.bean.Doctor;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.view.loadmore.LoadMoreContainer;
import com.garlevel.app.ui.view.loadmore.LoadMoreHandler;
import com.garlevel.app.ui.view.loadmore.LoadMoreListViewContainer;
import com.garlevel.health.guahao.adapter.DoctorAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GuaHaoDoctorSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
  @ViewInject(R.id.health_guahao_doctor_select_activity_titlebar)
  private CommonTitle titleBar;
  @ViewInject(R.id.content_layout)
  private ViewContainer contentLayout;
  @ViewInject(R.id.list_pull_layout)
  private PtrClassicFrameLayout pullLayout;
  @ViewInject(R.id.list_load_more_layout)
  private LoadMoreListViewContainer loadMoreLayout;
  @ViewInject(R.id.doctor_list)
  private ListView doctorListView;
  private DoctorAdapter doctorAdapter;

  private Department department;

  /**
   * One list shared with the adapter; page 1 replaces its contents and later pages append to it.
   */
  private List<Doctor> doctors = new ArrayList<Doctor>();

  /**
   * The next page to request; reset to 1 on pull-to-refresh and advanced in showDoctors after each
   * non-empty reply.
   */
  private int pageNo = 1;

  private void initViews() {
    // Falls back to a generic title when the intent had no department; in that case requestDoctors
    // sends nothing.
    titleBar.setTitleText(department != null ? department.getName() : "医生选择");
    titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

      public void onRightClicked(View right, View right2) {

      }

      public void onRight2Clicked(View right, View right2) {

      }

      public void onLeftClicked(View left, View left2) {
        finish();
      }
    });
    doctorAdapter = new DoctorAdapter(this);
    doctorListView.setAdapter(doctorAdapter);
    doctorListView.setOnItemClickListener(this);

    // 下拉刷新从第一页重新加载
    pullLayout.setupRefresh(doctorListView, new PtrClassicFrameLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Resetting before the request makes showDoctors treat the reply as page 1 and replace the
        // list rather than append to it.
        pageNo = 1;
        requestDoctors();
      }
    });

    // loadmore
    loadMoreLayout.setAutoLoadMore(true);
    loadMoreLayout.useDefaultFooter();
    loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {

      @Override
      public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        requestDoctors();
      }
    });

    // Only the initial request shows the dialog; refresh and load-more show their own indicators.
    showLoadingDialog();
    requestDoctors();
  }

  private void showDoctors(JSONArray response) {
    final List<Doctor> mockServerDoctors = JsonUtil.parseList(response.toString(), Doctor.class);
    if (pageNo == 1) {
      // An empty first page clears any previous list, ends both refresh and load-more with no more
      // data, shows the empty view and returns before pageNo advances.
      if (ListUtils.isEmpty(mockServerDoctors)) {
        doctors.clear();
        doctorAdapter.setDoctors(doctors);
        doctorAdapter.notifyDataSetChanged();
        pullLayout.refreshComplete();
        loadMoreLayout.loadMoreFinish(true, false);
        contentLayout.showEmptyView();
        return;
      } else {
        // The replacement is posted to the pull layout's queue with zero delay, so it runs after
        // the current callback returns rather than inline.
        pullLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            doctors.clear();
            doctors.addAll(mockServerDoctors);
            doctorAdapter.setDoctors(doctors);
            pullLayout.refreshComplete();
            doctorAdapter.notifyDataSetChanged();
          }
        }, 0);
      }
    } else {
      // Later pages append; for example, two full pages of 10 give 20 entries.
      doctors.addAll(mockServerDoctors);
      doctorAdapter.setDoctors(doctors);
      doctorAdapter.notifyDataSetChanged();
    }

    final int count = mockServerDoctors.size();
    // Advanced for any non-empty reply, so the next load-more asks for the following page.
    pageNo += 1;
    // The second argument reports more data only for a full page: a reply of 10 keeps load-more
    // going and a reply of 7 ends it. The first argument is true only for an empty reply.
    loadMoreLayout.loadMoreFinish(count <= 0, count < 10 ? false : true);
  }

  private void requestDoctors() {
    if (department != null) {
      // The query carries the department code, a fixed page size of 10 (the same threshold
      // showDoctors checks) and the current pageNo.
      String url = UrlBuilder.build(ServerConfig.getInstance().getDoctorListUrl(), "dept_code", department.getCode(), "pageSize", "10", "pageNo", "" + pageNo);
      RequestManager.getInstance().request(getContext(), url, new ResponseCallback<JSONArray>() {
        @Override
        public void onSuccess(JSONArray response) {
          dismissLoadingDialog();
          showDoctors(response);
        }

        @Override
        public void onError(String errorMessage) {
          dismissLoadingDialog();
          pullLayout.refreshComplete();
          // pageNo is unchanged on error, so a later load-more asks for the same page again.
          loadMoreLayout.loadMoreFinish(false, true);
        }
      });
    }
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_health_guahao_doctor_select);
    ViewUtils.inject(this);
    // Read before initViews, which uses it for the title and the first request.
    department = (Department) getIntent().getSerializableExtra("info_key");
    initViews();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 跳转医生挂号页面
    Doctor doctor = (Doctor) parent.getItemAtPosition(position);
    if (doctor != null) {
      // The department is attached to the doctor so the registration screen receives both.
      doctor.setDepartmentInfo(department);
      RegistrationDetailActivity.start(getContext(), doctor);
    }
  }
}
