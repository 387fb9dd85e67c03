/*
 * Shows paged results of a check-item search for the keyword passed in by start(), with a
 * highlighted total count above a list. loadSearchResults fetches the page held in page, ten items
 * at a time. Each non-empty page advances page, so the next load-more call asks for the following
 * one. Page 1 replaces the list and later pages are appended. Tapping a result opens its detail
 * screen and separately reports the click, whose outcome is only logged.
 */
package com.melritix.app.health.checkitem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.app.health.checkitem.CheckItemRes.ColorRes;
import com.melritix.app.health.checkitem.CheckItemRes.IdRes;
import com.melritix.app.health.checkitem.CheckItemRes.LayoutRes;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemSearchResponse;
import com.melritix.health.api.modules.checkitem.bean.CheckItemSearchResult;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索页，搜索结果
 */

public class CheckItemSearchResultActivity extends BaseSearchResultActivity {

    /**
     * Search term read from the "info_key" extra in initView and sent unchanged with every page
     * request.
     */
    private String keyword;
    private TextView countText;
    private CustomRecyclerView recyclerView;
    /**
     * Next page to request, starting at 1; only a successful non-empty page increments it, so a
     * failed or empty load asks for the same page next time.
     */
    private int page = 1;

    /**
     * The keyword travels under "info_key", the same key initView reads back.
     */
    public static void start(Context context, String info) {
        IntentManager.startActivity(context, new Intent(context,
                CheckItemSearchResultActivity.class).putExtra("info_key", info));
    }

    @Override
    public CommonTitle titleBar() {
        return (CommonTitle) findViewById(IdRes.title_layout);
    }

    @Override
    public ViewContainer contentContainer() {
        return (ViewContainer) findViewById(IdRes.content_layout);
    }

    /**
     * 获取搜索数据，分页
     */
    @Override
    public void loadSearchResults() {
        showLoadingDialog();
        ApiManager.getInitialize().requestCheckItemSearch(keyword, page, 10, new JsonListener<CheckItemSearchResponse>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showErrorView();
            }

            @Override
            public void onFail(JSONObject json) {
                dismissLoadingDialog();
                showErrorView();
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                // A first-page response clears the list before its emptiness is checked, so an
                // empty first page leaves no stale rows.
                if (page == 1) {
                    recyclerView.clearData();
                }
                if (object == null) {
                    showEmptyView();
                } else {
                    CheckItemSearchResponse response = (CheckItemSearchResponse) object;
                    List<CheckItemSearchResult> results = response.getProjectList();
                    // An empty page after the first keeps the existing rows and view state, so
                    // only an empty first page switches to the empty view.
                    if (ListUtils.isEmpty(results)) {
                        if (page == 1) {
                            showEmptyView();
                        }
                    } else {
                        showContentView();
                        page++;
                    }
                    // The count comes from the response total, not from the number of rows loaded
                    // so far.
                    String text = getString(CheckItemRes.StringRes.format_checkitem_result_count,
                            response.getTotalCount());
                    // Colours the parenthesised part of the formatted string; for "Results(12)"
                    // start is 7 and end is 11, spanning "(12)".
                    int start = text.indexOf("(");
                    int end = text.indexOf(")") + 1;
                    SpannableString spannable = SpanUtils.setColorSpan(new SpannableString(text),
                            getResources().getColor(ColorRes.blue),
                            start,
                            end);
                    countText.setText(spannable);
                    // Page size 10 matches the size sent with the request.
                    recyclerView.addPageData(LayoutRes.item_checkitem_search_result_view, results, 10);
                    recyclerView.notifyDataChanged();
                }
            }
        });
    }

    /**
     * 上传热门检查项目点击次数
     */
    private void reportClick(String id) {
        // Fire-and-forget: every outcome is only logged, and nothing is retried or shown to the
        // user.
        ApiManager.getInitialize().requestHotCheckItemClick(id, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
                Log.i("callClick", "onError");
            }

            @Override
            public void onFail(JSONObject json) {
                Log.i("callClick", "onFail");
            }

            @Override
            public void onSuccess(Object object) {
                Log.i("callClick", "onSuccess");
            }
        });
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reload() {
        showLoadingDialog();
        // page is not reset here, so a reload after an error asks again for the page that failed.
        loadSearchResults();
    }

    @Override
    public int initContentResID() {
        return LayoutRes.activity_checkitem_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("info_key");

        countText = (TextView) findViewById(IdRes.result_count_text);

        recyclerView = (CustomRecyclerView) findViewById(IdRes.recycler_view);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // The detail screen is started before the click report, and both use the same id.
                CheckItemSearchResult result = (CheckItemSearchResult) recyclerAdapter.getItemData(i);
                CheckItemDetailActivity.start(getContext(), result.getId());
                reportClick(result.getId());
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current page value, which the last successful non-empty load already
                // advanced.
                loadSearchResults();
            }
        });

    }
}
