/*
 * Shows the health articles that match the search keyword, loading ten per request into a
 * CustomRecyclerView. loadData sends the current page number, and on success it adds the rows,
 * chooses the empty view or the content view for page 1 only, then advances page. The load-more
 * listener and the retry handler both call loadData. Retry does not reset page, so it asks again
 * for the page that failed. Tapping an article records a statistics event and then opens the
 * article's H5 URL.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果-科普文章
 */
public class HealthInformationSearchResultActivity extends BaseSearchResultActivity {

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    /**
     * Next page to request, starting at 1. It only advances after a success and is never reset in
     * this class.
     */
    private int page = 1;

    /**
     * Hands the keyword to the new screen in the "info_key" extra.
     */
    public static void launch(Context context, String keyword) {
        IntentManager.startActivity(context, new Intent(context, HealthInformationSearchResultActivity.class).putExtra("info_key", keyword));
    }

    @Override
    public void onNetworkRetry() {
        // On page 1 the next success decides the empty or content view; later pages keep the
        // items already shown and restore the content view.
        if (page > 1)
            showContentView();
        showLoadingDialog();
        loadData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    /**
     * Requests the current page of articles for the keyword, with a page size of 10 and a literal
     * "1" as the first argument.
     */
    @Override
    public void loadData() {
        // 请求列表
        ApiManager.getInitialize().requestHealthInformationSearchList("1", getKeyword(), String.valueOf(page), String.valueOf(10), new JsonListener<HealthInformationInfo>() {
            // Errors and failure responses close the dialog and show the error view, and page is
            // not changed, so a retry asks for the same page.
            @Override
            public void onError(VolleyError e) {
                dismissLoadingDialog();
                showErrorView();
            }

            @Override
            public void onFail(JSONObject errorMsg) {
                dismissLoadingDialog();
                showErrorView();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                List<HealthInformationInfo> list = (List<HealthInformationInfo>) result;

                // Each successful page is handed to the recycler view together with the item
                // layout and the page size of 10.
                recyclerView.addData(R.layout.item_health_information_view, list, 10);
                recyclerView.loadComplete();
                // A retry on page 1 comes through here, so an empty first page ends on the empty
                // view and a non-empty one ends on the content view.
                if (page == 1) {
                    if (ListUtils.isEmpty(list))
                        showEmptyView();
                    else
                        showContentView();
                }
                // For example, once page 1 succeeds, page becomes 2 and the next load-more asks
                // for articles 11 to 20.
                page++;
            }
        });
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_information_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setLinearLayout(1);
        // Load-more calls loadData, which uses the page the last success moved to.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                HealthInformationInfo h = (HealthInformationInfo) adapter.getItem(position);
                // Records a statistics event with the codes "3" and "6" and the article id before
                // the web page opens.
                BaseStatisticsActivity.recordStatistics(HealthInformationSearchResultActivity.this, "3", "6", h.getId());
                WebBridgeActivity.show(getContext(), h.getH5_url());
            }
        });
    }
}
