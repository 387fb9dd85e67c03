/*
 * Shows paged symptom-encyclopedia search results for a keyword, loading ten per request and
 * fetching more when the list asks to load more. launch passes the keyword as an extra. initView
 * configures the injected list and its load-more hook, and loadData fetches the current page. The
 * page counter advances only on success. onNetworkRetry resets it to 1, so the next reply rebuilds
 * the list and picks the empty view or the content.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthSearchInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HealthSymptomCyclopediaSearchResultActivity extends BaseSearchResultActivity {

    /**
     * Page to fetch next, counted from 1. It is shared by loadData and its success callback.
     */
    private int page = 1;

    /**
     * Filled by xUtils view injection from the layout rather than by findViewById, so initView
     * relies on injection having already run.
     */
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    public static void launch(Context context, String keyword) {
        IntentManager.startActivity(context,
                new Intent(context, HealthSymptomCyclopediaSearchResultActivity.class).putExtra("info_key", keyword));
    }

    @Override
    public void onNetworkRetry() {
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
        ApiManager.getInitialize().requestHealthSymptomCyclopediaSearchList(getKeyword(), String.valueOf(page), String.valueOf(10), new JsonListener<HealthSearchInfo.HealthSearchSymptomInfo>() {
            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showNetworkError();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                List healthSymptomCyclopediaInfoList = (List) o;
                // Page 1 (also after a retry) replaces the rows, later pages append.
                recyclerView.setAdapterList(healthSymptomCyclopediaInfoList, page != 1, 10);

                // Later pages never switch to the empty view, even if they return no rows.
                if (page == 1) {
                    if (ListUtils.isEmpty(healthSymptomCyclopediaInfoList)) {
                        showEmptyView();
                    } else {
                        showContent();
                    }
                }
                // Only successful replies advance the page, so a failed load-more asks for the
                // same page again next time.
                page++;
            }

            @Override
            public void onError(VolleyError error) {
                // Same handling as onFail: the list and page stay as they were, and the
                // network-error view is shown.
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
        return R.layout.activity_health_symptom_cyclopedia_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setOrientationWithDefaultDivider(1, false);
        // Row layout for every result, set once here before any data arrives.
        recyclerView.setItemLayout(R.layout.item_health_search_symptom_view);

        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
    }
}
