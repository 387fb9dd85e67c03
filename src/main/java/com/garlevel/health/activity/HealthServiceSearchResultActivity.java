/*
 * Shows paged health-service search results for a keyword in a list, and opens a tapped result's
 * web page. launch starts the screen with the keyword as an extra. initView wires up the list, and
 * the list's load-more hook calls loadData. onNetworkRetry restarts from the first page. The page
 * field is shared between requests and their callbacks: each successful response advances it by
 * one, while a failed one leaves it unchanged, so the next attempt asks for the same page again.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthServiceInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;

import java.util.List;

import org.json.JSONObject;

public class HealthServiceSearchResultActivity extends BaseSearchResultActivity {

    /**
     * Next page to request, counted from 1. It is reset only in onNetworkRetry and advanced only
     * in onSuccess.
     */
    private int page = 1;

    private CustomRecyclerView recyclerView;

    public static void launch(Context context, String keyword) {
        IntentManager.startActivity(context,
                new Intent(context, HealthServiceSearchResultActivity.class).putExtra("info_key", keyword));
    }

    @Override
    public void onNetworkRetry() {
        // Resetting to 1 first means the reply replaces the whole list and decides again between
        // the empty view and the content.
        page = 1;
        showLoadingDialog();
        loadData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public void loadData() {
        // Page number and page size go to the API as strings. The same size 10 appears again in
        // the addData call below.
        ApiManager.getInitialize().requestHealthServiceSearchList(getKeyword(), String.valueOf(page), String.valueOf(10), new JsonListener<HealthServiceInfo>() {
            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showNetworkError();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                List healthServiceInfoList = (List) o;
                // Page 1 (also after a retry) replaces the rows, later pages append, as in
                // AppointmentRegistrationSearchResultActivity.
                if (page == 1) {
                    recyclerView.clearData();
                }
                recyclerView.addData(R.layout.item_health_service_search_result_view, healthServiceInfoList, 10);
                recyclerView.loadComplete();

                // Only the first page chooses between the empty view and the content. An empty
                // later page just ends the loading state and leaves the rows already shown in
                // place.
                if (page == 1) {
                    if (ListUtils.isEmpty(healthServiceInfoList)) {
                        showEmptyView();
                    } else {
                        showContent();
                    }
                }
                // Example: a first reply with 10 rows moves page to 2, so the next load-more
                // requests page 2. An error at that point leaves page at 2 until a retry sets it
                // back to 1.
                page++;
            }

            @Override
            public void onError(VolleyError error) {
                // Both failure paths end the same way: no rows change and page keeps its value.
                dismissLoadingDialog();
                showNetworkError();
            }
        });
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_service_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must be set before any loadData reply arrives, since onSuccess uses this field without a
        // null check.
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, true, getResources().getColor(com.melritix.api.R.color.gray_line));

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                // The item is cast to HealthServiceInfo, the type this screen's request fills the
                // list with.
                HealthServiceInfo healthServiceInfo = (HealthServiceInfo) recyclerAdapter.getItem(position);
                WebBridgeActivity.show(getContext(), healthServiceInfo.getH5_url());
                // Records the view after opening the page. The null listener means the reply is
                // not handled here.
                ApiManager.getInitialize().requestHealthServiceWatch(String.valueOf(healthServiceInfo.getId()), null);
            }
        });
    }
}
