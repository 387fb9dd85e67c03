/*
 * Shows a ranking list of users in a CustomRecyclerView, fetched ten per page; the first page
 * loads on create and each later page loads when the view asks for more.
 */
package com.garlevel.health.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthTarentoInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HealthTarentoRankingActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    /**
     * One-based number of the next page to request, advanced on every successful response, even an
     * empty one.
     */
    private int pageIndex = 1;

    private void loadRanking() {
        // The page size is 10 both in this request and in addItems below, so changing one alone
        // makes them disagree.
        ApiManager.getInitialize().requestHealthTarentoRankingList(String.valueOf(pageIndex), String.valueOf(10), new JsonListener<HealthTarentoInfo>() {
            @Override
            public void onSuccess(Object bean) {
                // Raw cast of the listener's untyped result to the list of ranked users for this
                // page.
                List users = (List) bean;
                recyclerView.addItems(R.layout.item_tarento_ranking_view, users, 10);
                recyclerView.loadComplete();
                pageIndex++;
            }

            @Override
            public void onFail(JSONObject json) {
                // On failure the footer's load-more status is set to 0 and pageIndex stays put, so
                // a retry asks for the same page.
                recyclerView.setFootLoadMoreStatus(0);
            }

            @Override
            public void onError(VolleyError error) {
                recyclerView.setFootLoadMoreStatus(0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarento_ranking);
        ViewUtils.inject(this);

        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View contentView) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View contentView) {}

            @Override
            public void onRight2Clicked(View v, View contentView) {}
        });

        recyclerView.setLayoutType(1, false);
        // Load-more calls loadRanking with the current pageIndex.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRanking();
            }
        });

        loadRanking();
    }
}
