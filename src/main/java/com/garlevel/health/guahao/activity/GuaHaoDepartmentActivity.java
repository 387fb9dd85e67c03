/*
 * Shows a two-pane department picker for one station: the left list holds top-level departments
 * and the right list the sub-departments of the selected one. onCreate injects views, and
 * initViews reads the station id and sets up both adapters. loadDepartments then fetches the list
 * and shows the first group's children. A left tap goes through the handler as message 20 to swap
 * the right list. A right tap attaches the station id to the chosen department and opens
 * GuaHaoDoctorSelectActivity; an access log request is also sent on creation.
 */
package com.garlevel.health.guahao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.BigDepartment;
import com.melritix.health.api.bean.Department;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.health.guahao.adapter.DepartmentLeftAdapter;
import com.garlevel.health.guahao.adapter.DepartmentAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuaHaoDepartmentActivity extends BaseActivity implements View.OnClickListener {
  @ViewInject(R.id.guohao_department_activity_titlebar)
  private CommonTitle titleBar;
  @ViewInject(R.id.content_layout)
  private ViewContainer contentLayout;
  @ViewInject(R.id.listView1)
  ListView leftListView = null;
  @ViewInject(R.id.listView2)
  ListView rightListView = null;
  DepartmentLeftAdapter leftAdapter = null;
  DepartmentAdapter rightAdapter = null;

  private String stationId;
  /**
   * Filled by loadDepartments; the handler indexes into it by left-list position, so it must be
   * set before a left tap is processed.
   */
  private List<BigDepartment> bigDepartments;

  private void initViews() {
    // The key must match the one start writes; a missing extra leaves stationId null, and
    // loadDepartments then sends no request.
    stationId = getIntent().getStringExtra("action.station_id");
    titleBar.setTitleText("预约挂号");
    titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

      public void onRightClicked(View right, View right2) {

      }

      public void onRight2Clicked(View right, View right2) {

      }

      public void onLeftClicked(View left, View left2) {
        finish();
      }
    });
    leftAdapter = new DepartmentLeftAdapter(this);
    leftListView.setAdapter(leftAdapter);
    rightAdapter = new DepartmentAdapter(this);
    rightListView.setAdapter(rightAdapter);
    leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight updates at once, while the right list is swapped later, when the handler
        // processes message 20 on the main thread.
        leftAdapter.setSelectedPosition(position);
        Message msg = new Message();
        msg.what = 20;
        msg.arg1 = position;
        handler.sendMessage(msg);
      }
    });
    rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入医生选择页面
        Department department = (Department) parent.getItemAtPosition(position);
        // The station is copied into the department here so the doctor-select screen receives it
        // with the department.
        department.setStationId(stationId);
        Intent goHaoIntent = new Intent(getContext(), GuaHaoDoctorSelectActivity.class);
        // Passed under info_key, the key GuaHaoDoctorSelectActivity reads in onCreate.
        goHaoIntent.putExtra("info_key", department);
        gotoActivity(goHaoIntent);
      }
    });
  }

  /**
   * Stores the station id under action.station_id, the key initViews reads.
   */
  public static void start(Context context, String stationId) {
    Intent intent = new Intent(context, GuaHaoDepartmentActivity.class);
    intent.putExtra("action.station_id", stationId);
    context.startActivity(intent);
  }

  private void loadDepartments(String stationId) {
    // A null or empty station id means no request and no loading dialog, and both lists stay
    // empty.
    if (!StringUtils.isEmpty(stationId)) {
      showLoadingDialog();
      String url = ServerConfig.getInstance().getBaseUrl() + "guahao/getDepartmentList.html";
      // Adds station_id as a query parameter to the department list endpoint.
      url = UrlBuilder.build(url, "station_id", stationId);
      RequestManager.getInstance().request(getContext(), url, new ResponseCallback<JSONArray>() {
        @Override
        public void onError(String errorMessage) {
          dismissLoadingDialog();
        }

        @Override
        public void onSuccess(JSONArray response) {
          dismissLoadingDialog();

          // The JSON array is turned back into a string and parsed into BigDepartment objects,
          // each holding its own sub-department list.
          bigDepartments = JsonUtil.parseList(response.toString(), BigDepartment.class);
          if (!ListUtils.isEmpty(bigDepartments)) {
            leftAdapter.setBigDepartments(bigDepartments);
            leftAdapter.notifyDataSetChanged();

            // The right pane starts with the children of the group at index 0.
            rightAdapter.setDepartments(bigDepartments.get(0).getList());
            rightAdapter.notifyDataSetChanged();
          } else {
            // An empty result shows the container's empty view instead of the lists.
            contentLayout.showEmptyView();
          }
        }
      });
    }

  }

  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 20:
          // arg1 carries the tapped left position; tapping the third row gives arg1 2 and shows
          // the children of bigDepartments.get(2). The left adapter is also refreshed so its new
          // selection is redrawn.
          rightAdapter.setDepartments(bigDepartments.get(msg.arg1).getList());
          rightAdapter.notifyDataSetChanged();
          leftAdapter.notifyDataSetChanged();
          break;
        default:
          break;
      }
    };
  };

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guahao_department);
    ViewUtils.inject(this);
    initViews();
    loadDepartments(stationId);
    logHospitalAccess();
  }

  private void logHospitalAccess() {
    // Sends the device id, the app version and the fixed values 11 and 1 to the hospital log
    // endpoint; nothing on screen depends on the reply.
    ApiManager.getInitialize().requestAddHospitalLog(DeviceUtils.getDeviceId(), DeviceUtils.getAppVersion(), "11", "1", new Response.Listener() {
      public void handleResponse(JSONObject response) {
        if (response != null) {
          BaseResult result = JsonUtil.parseObject(response.toString(), BaseResult.class);
        }
      }

      @Override
      public void onResponse(Object obj) {
        // The raw listener receives an Object and casts it to JSONObject before handing it on.
        handleResponse((JSONObject) obj);
      }
    });
  }
}
