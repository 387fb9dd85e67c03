/*
 * Shows the hospital ranking for one department, whose id and name arrive as extras from start.
 * initView reads the extras, adds a header showing the department name, wires row clicks and then
 * loads the list. Tapping a row returns that HospitalTop under the "department" key with RESULT_OK
 * and finishes. start opens the screen for a result with request code 11111, which
 * DepartmentDoctorActivity.onActivityResult checks for.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HospitalTop;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.DeparmentTopHeadView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * 科室医院排行
 *
 */
public class DepartmentTopActivity extends BaseNeedNetWorkActivity {

    @ViewInject(R.id.title_layout)
    CommonTitle titleLayout;
    @ViewInject(R.id.view_container)
    ViewContainer viewContainer;
    @ViewInject(R.id.top_recycler_view)
    CustomRecyclerView topRecyclerView;
    @ViewInject(R.id.empty_view)
    private RelativeLayout emptyView;

    /**
     * Read from the "department_id" extra, with 0 used when the extra is missing.
     */
    private int departmentId;

    public static void start(Activity activity, int departmentId, String departmentName) {
        Intent intent = new Intent(activity, DepartmentTopActivity.class);
        intent.putExtra("department_id", departmentId);
        intent.putExtra("department_name", departmentName);
        // The caller must be an Activity so the result can come back; 11111 must match the
        // caller's onActivityResult check.
        activity.startActivityForResult(intent, 11111);
    }

    private void loadTopHospitals() {
        // The loading dialog shown here is dismissed first in each of the three callbacks.
        showLoadingDialog();
        ApiManager.getInitialize().requestDeparmentTopList(departmentId, new JsonListener<HospitalTop>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                // The listener delivers the whole ranking as a List of HospitalTop, passed as an
                // Object.
                List<HospitalTop> hospitals = (List<HospitalTop>) obj;
                // Old rows are cleared first, so an empty result after a retry leaves no stale
                // entries behind the empty view.
                topRecyclerView.clearData();
                if (ListUtils.isEmpty(hospitals)) {
                    emptyView.setVisibility(View.VISIBLE);
                    viewContainer.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.VISIBLE);
                    topRecyclerView.addData(R.layout.item_deparment_top_view, hospitals);
                    topRecyclerView.notifyDataChanged();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                // An error or a fail shows the same empty view as an empty ranking.
                emptyView.setVisibility(View.VISIBLE);
                viewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                emptyView.setVisibility(View.VISIBLE);
                viewContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onNetworkRetry() {
        // Retry runs the same request again, including the loading dialog.
        loadTopHospitals();
    }

    @Override
    public ViewContainer getViewContainer() {
        return viewContainer;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_department_top;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        departmentId = getIntent().getIntExtra("department_id", 0);
        String departmentName = getIntent().getStringExtra("department_name");
        // 头部
        DeparmentTopHeadView deparmentTopHeadView = (DeparmentTopHeadView) LayoutInflater.from(getContext()).inflate(R.layout.department_top_head_view, topRecyclerView, false);
        deparmentTopHeadView.setDepartmentName(departmentName);
        topRecyclerView.setHeadView(deparmentTopHeadView);
        // 内容列表
        topRecyclerView.setGridLayout(1, false, true);
        topRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                HospitalTop hospitalTop = (HospitalTop) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("department", hospitalTop);
                // The selected row goes back to the caller, which reads its hos_dept and hos_name.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }

            @Override
            public void onRightClicked(View view, View view1) {

            }
        });
        // Loading starts only after the header and click listeners are in place.
        loadTopHospitals();
    }
}
