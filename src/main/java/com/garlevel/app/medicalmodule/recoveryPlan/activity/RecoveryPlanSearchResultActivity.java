/*
 * Shows paged search results for recovery plans matching a keyword passed in by start. The base
 * class drives loading through requestData and loadData, and this class supplies the views, the
 * layout and the request. pageIndex starts at 1 and is the only paging state: a successful
 * response raises it, a page 1 response clears the list first, and a failure leaves it so the same
 * page is asked for again. Tapping a result opens RecoveryPlanBeginActivity for that plan and
 * reports the tap to the server.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanSearchResultInfo;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanSearchResultItemInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class RecoveryPlanSearchResultActivity extends BaseSearchResultActivity {

    /**
     * Set from the "info_key" extra in initView; start writes that key.
     */
    private String keyword;
    /**
     * 1-based number of the next page to request; only onSuccess raises it.
     */
    private int pageIndex=1;

    private TextView resultCountText;
    private CustomRecyclerView recyclerView;

    public static void start(Context context ,String keyword){
        Intent intent = new Intent(context,RecoveryPlanSearchResultActivity.class).putExtra("info_key",keyword);
        IntentManager.startActivity(context,intent);
    }

    @Override
    public void requestData() {
        // Only this entry shows the loading dialog. Load-more calls loadData directly, yet
        // every callback still dismisses it.
        showLoadingDialog();
        loadData();
    }

    /**
     * Looked up by id on each call; the same holds for getTitleBar below.
     */
    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public void loadData() {
        // The page number and the page size 10 are both sent as strings.
        ApiManager.getInitialize().requestRecoveryPlanSearchResult(this.keyword, String.valueOf(pageIndex), String.valueOf(10), new JsonListener<RecoveryPlanSearchResultInfo>() {

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                // Page 1 clears the adapter even when the response is null, so a fresh search
                // never shows rows from before.
                if (pageIndex == 1) {
                    recyclerView.clearItems();
                }
                RecoveryPlanSearchResultInfo searchResult = (RecoveryPlanSearchResultInfo) object;
                if (null != searchResult) {
                    List<RecoveryPlanSearchResultItemInfo> temp = searchResult.getResults();
                    String count = getString(R.string.format_plan_result_count, searchResult.getTotalCount());
                    // highlight the bracketed count
                    int startIndex = count.indexOf("(");
                    // The +1 makes the range take in the closing bracket. Example: if the
                    // formatted text were "Found (12)", startIndex is 6 and endIndex is 10, so
                    // "(12)" is coloured.
                    int endIndex = count.indexOf(")")+1;
                    resultCountText.setText(StringUtils.setTextColor(new SpannableString(count),getResources().getColor(R.color.blue),startIndex,endIndex));
                    recyclerView.addItems(R.layout.item_recovery_plan_search_result_view, temp, 10);
                    recyclerView.notifyDataChanged();
                }
                // The && binds tighter than the ||. Example: page 1 with no results shows the
                // empty view and pageIndex stays 1; page 2 with no results still shows content and
                // pageIndex moves on to 3.
                if (null != searchResult && !ListUtils.isEmpty(searchResult.getResults()) || pageIndex != 1) {  //返回数据不为空 或者不是第一页的请求
                    showContentView();
                    pageIndex++;
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFail(JSONObject error) {
                dismissLoadingDialog();
                // pageIndex is left unchanged, so the next load asks for the same page again. A
                // later page keeps the shown results and lets load-more try again.
                if (pageIndex == 1) {
                    showErrorView();
                } else {
                    recyclerView.setFootLoadMoreStatus(0);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                if (pageIndex == 1) {
                    showErrorView();
                } else {
                    recyclerView.setFootLoadMoreStatus(0);
                }
            }
        });
    }
    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_recovery_plan_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must be read before the base class calls loadData, which sends this keyword.
        keyword = getIntent().getStringExtra("info_key");
        resultCountText = (TextView) findViewById(R.id.result_count_text);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                // The item is taken from the adapter at the tapped position, so it is whatever row
                // is shown there.
                RecoveryPlanSearchResultItemInfo info = (RecoveryPlanSearchResultItemInfo) recyclerAdapter.getItem(position);

                RecoveryPlanBeginActivity.start(getContext(), info.getId());
                // The count update gets a null listener, so its outcome is ignored; the new screen
                // is started first, without waiting for it.
                ApiManager.getInitialize().requestRecoveryPlanUpdateSearchCount(info.getId(), null);
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the current pageIndex, which the last success has already moved to the
                // next page.
                loadData();
            }
        });

    }
}
