/*
 * Shows the detail of one station: a header filled from the detail response and a list of the
 * station's groups, or a footer view when there are no groups or the request fails. The station id
 * arrives as the station_id extra set by start, and initView reads it before the first load. Every
 * successful load with a non-null result also posts a MedicalGuideRefreshEvent, which makes the
 * guide list page reload.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MedicalGuideDetail;
import com.melritix.health.api.bean.MedicalGuideDetailGroup;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.garlevel.app.event.MedicalGuideRefreshEvent;
import com.garlevel.app.ui.view.MedicalDetailHeadView;
import com.garlevel.app.view.MedicalDetailFootView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: MedicalGuideDetailActivity
 * @Description: 医疗指南详情页
 */
public class MedicalGuideDetailActivity extends BaseNeedNetWorkActivity {

    @ViewInject(R.id.medical_detail_title)
    CommonTitle title;
    @ViewInject(R.id.view_container)
    ViewContainer viewContainer;
    @ViewInject(R.id.medical_detail_recycler)
    CustomRecyclerView recycler;

    // ===========================================================
    // Fields
    // ===========================================================
    private MedicalDetailHeadView headView;
    private MedicalDetailFootView footView;
    /**
     * initView replaces this with the station_id extra, which is null when the activity is
     * launched without start.
     */
    private String stationId = "";

    // ===========================================================
    // Methods
    // ===========================================================
    public static void start(Context context, String stationId) {
        Intent intent = new Intent(context, MedicalGuideDetailActivity.class);
        intent.putExtra("station_id", stationId);
        context.startActivity(intent);
    }

    /**
     * The head and foot views must already be inflated, because every callback path uses one of
     * them.
     */
    private void loadDetail() {
        showLoadingDialog();
        ApiManager.getInitialize().requestMedicalGuideDetail(stationId, new JsonListener<MedicalGuideDetail>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                if (obj != null) {
                    MedicalGuideDetail detail = (MedicalGuideDetail) obj;
                    headView.setData(detail);
                    List<MedicalGuideDetailGroup> groupList = detail.getGroupList();
                    // Clearing first makes a reload replace the groups. The footer is set only
                    // when there are no groups and is removed when there are some, so the footer
                    // and the group rows never show together.
                    recycler.clearItems();
                    if (ListUtils.isEmpty(groupList)) {
                        recycler.setFootView(footView);
                    } else {
                        recycler.setFootView(null);
                        recycler.addItems(R.layout.item_medical_detail_view, groupList);
                        recycler.notifyDataChanged();
                    }
                    // Posted on every successful non-null load, reloads from onNetworkRetry
                    // included; MedicalGuideActivity reloads its guide list when it receives it.
                    EventBusManager.post(new MedicalGuideRefreshEvent());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On error or fail the footer is shown, while any earlier groups and header data
                // stay as they were.
                recycler.setFootView(footView);
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject object) {
                recycler.setFootView(footView);
                dismissLoadingDialog();
            }

        });
    }

    @Override
    public void onNetworkRetry() {
        loadDetail();
    }

    @Override
    public ViewContainer getViewContainer() {
        return viewContainer;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_medical_guide_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);

        // Read before inflating and loading, so the first request uses the id that was passed in.
        stationId = getIntent().getStringExtra("station_id");

        headView = (MedicalDetailHeadView) LayoutInflater.from(this).inflate(R.layout.medical_detail_head_view, recycler, false);
        // The footer is inflated here, but only the load callbacks attach it.
        footView = (MedicalDetailFootView) LayoutInflater.from(this).inflate(R.layout.medical_detail_foot_view, recycler, false);
        recycler.setHeadView(headView);

        recycler.initLayoutManager(1, false);

        title.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View btnLeft, View btnRight) {
                finish();
            }

            @Override
            public void onRight2Clicked(View btnLeft, View btnRight) {
            }

            @Override
            public void onRightClicked(View btnLeft, View btnRight) {
            }
        });
        // First load; onNetworkRetry repeats it.
        loadDetail();
    }
}
