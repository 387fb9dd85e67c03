/*
 * Searches check items by the keyword passed in under "info_key" and shows the results ten per
 * page, loading more as the user scrolls. currentPage is state shared between the load-more
 * listener and the response handler: page 1 clears the list, and the page number advances only
 * when a page comes back non-empty. Each response also rewrites the result-count header,
 * highlighting its bracketed part. Tapping a result opens its H5 page in a web bridge and reports
 * the click to the server.
 */
package com.garlevel.app.medicalmodule.checkItem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemSearchResponse;
import com.melritix.health.api.modules.checkitem.bean.CheckItemSearchResult;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class CheckItemSearchResultActivity extends BaseSearchResultActivity {

    private String keyword2;
    private CustomRecyclerView recyclerView;
    private TextView resultCountText;
    /**
     * Starts at 1 and is the next page to request. It is incremented only after a non-empty page
     * arrives, so an empty page leaves it unchanged and the next load asks for the same page
     * again.
     */
    private int currentPage = 1;

    public static void launch(Context context, String keyWord) {
        Intent intent = new Intent(context, CheckItemSearchResultActivity.class);
        intent.putExtra("info_key", keyWord);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Only logs the outcome, so a failed click report never affects navigation.
     */
    private void reportHotCheckItemClick(final String id) {
        ApiManager.getInitialize().requestHotCheckItemClick(id, new JsonListener<String>() {
            @Override
            public void onSuccess(Object o) {
                Log.i("callClick", "onSuccess");
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                Log.i("callClick", "onFail");
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.i("callClick", "onError");
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingDialog();
        loadData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        // Requests page currentPage with a page size of 10, which matches the count passed to
        // addItems below.
        ApiManager.getInitialize().requestCheckItemSearch(keyword2, currentPage, 10, new JsonListener<CheckItemSearchResponse>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                // Only the first page replaces the list. Later pages are appended after the
                // existing items.
                if(currentPage == 1){
                    recyclerView.clearData();
                }
                if (null != o) {
                    CheckItemSearchResponse response = (CheckItemSearchResponse) o;
                    List<CheckItemSearchResult> rst = response.getProjectList();
                    // An empty first page shows the empty view. An empty later page keeps the
                    // results already listed and adds nothing.
                    if(!ListUtils.isEmpty(rst)){
                        showContentView();
                        currentPage++;
                    }else if(currentPage == 1){
                        showEmptyView();
                    }
                    String hint = getString(R.string.format_checkitem_result_count, response.getTotalCount());
                    // highlight the bracketed count
                    int begin = hint.indexOf("(");
                    int end = hint.indexOf(")") + 1;
                    SpannableString spannableString = new SpannableString(hint);
                    resultCountText.setText(StringUtils.setTextColor(spannableString, getResources().getColor(R.color.blue), begin, end));

                    // This runs even when rst is empty, so the count header is refreshed whether
                    // or not the page added items.
                    recyclerView.addItems(R.layout.item_checkitem_search_result_view, rst,10);
                    recyclerView.refresh();
                }else{
                    showEmptyView();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // Fail and error show the error view and leave currentPage unchanged, so a retry
                // requests the same page.
                dismissLoadingDialog();
                showErrorView();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                showErrorView();
            }
        });
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_checkitem_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read once here. Every later page request reuses this keyword until the activity is
        // recreated.
        keyword2 = getIntent().getStringExtra("info_key");
        resultCountText = (TextView) findViewById(R.id.result_count_text);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // The item is cast to CheckItemSearchResult, which holds because the list is
                // filled only with getProjectList results.
                CheckItemSearchResult result = (CheckItemSearchResult) recyclerAdapter.getItem(i);
                WebBridgeActivity.show(getContext(),result.getH5url());
                reportHotCheckItemClick(result.getId());
            }
        });
        // Each load-more call runs loadData with whatever page number the last successful response
        // left in currentPage.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
    }
}
