/*
 * Shows the list of level privileges under an inflated header, fetched in a single request.
 * initView wires the back button, adds the header, sets the layout and calls onNetworkRetry, the
 * method that makes the request. A non-empty result replaces the list data and may grey the header
 * line. A null or empty result shows a no-data prompt, and errors and server failures show the
 * network error view. onStart reports a visit event to Umeng.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthLevelEquity;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.garlevel.health.view.HealthLevelEquityHeaderView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HealthPointLevelEquityActivity extends BaseNeedNetWorkActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle              title;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView       recyclerView;

    private HealthLevelEquityHeaderView headerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, HealthPointLevelEquityActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both values are parsed as int, so they must be numeric strings, or parseInt throws. For
     * example, level "3" and user level "2" turn the header line dark_gray2. Equal or higher
     * values leave the layout's own color.
     */
    private void updateUserLevelLine(HealthLevelEquity info) {
        int level = Integer.parseInt(info.getLevel());
        int userLevel = Integer.parseInt(info.getUserLevel());
        if (userLevel < level) {
            headerView.findViewById(R.id.level_equity_header_line).
                    setBackgroundColor(getResources().getColor(R.color.dark_gray2));
        }
    }

    private void initHeaderView() {
        // Inflating with the recycler as parent but not attached gives the header layout params
        // that fit the recycler. setHeadView then adds it as the head view.
        headerView = (HealthLevelEquityHeaderView) LayoutInflater.from(this).inflate(R.layout.health_point_level_equity_header, recyclerView, false);

        recyclerView.setHeadView(headerView);
    }

    @Override
    public void onNetworkRetry() {
        ApiManager.getInitialize().requestHealthLevelEquity(new JsonListener<HealthLevelEquity>() {
            @Override
            public void onError(VolleyError error) {
                showNetworkError();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                showNetworkError();
            }

            @Override
            public void onSuccess(Object object) {
                if (object == null) {
                    // A null response and an empty list lead to the same no-data prompt.
                    showEmptyPrompt(getString(R.string.temporary_not_data), null);
                } else {
                    List<HealthLevelEquity> infoList = (List<HealthLevelEquity>) object;
                    if (ListUtils.isEmpty(infoList)) {
                        showEmptyPrompt(getString(R.string.temporary_not_data), null);
                    } else {
                        showContent();
                        // Clearing first means a repeated call replaces the rows instead of adding
                        // a second copy.
                        recyclerView.clearData();
                        recyclerView.addData(R.layout.item_health_level_equity, infoList);
                        recyclerView.notifyDataChanged();

                        // Only the first item's levels decide the header line color.
                        updateUserLevelLine(infoList.get(0));
                    }
                }
            }
        });
    }

    @Override
    public ViewContainer createViewContainer() {
        // The base class uses this container to switch between content, empty and error views.
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_level_equity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View titleContent) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View titleContent) {

            }

            @Override
            public void onRightClicked(View view, View titleContent) {

            }
        });

        initHeaderView();

        recyclerView.setLinearLayout(1, false);

        onNetworkRetry();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The event is sent from onStart, so it fires each time the screen becomes visible again,
        // not only when it is first created.
        UmengHelper.reportEventByKey(this, "PrivilegeCenter_AllPrivilege_vist");
    }
}
