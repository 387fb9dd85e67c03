/*
 * Shows the recovery plans that match a keyword, one page of 10 at a time. The base class drives
 * the flow: initView reads the keyword and wires the list, and startLoading shows a dialog and
 * calls loadData. pageIndex is shared by every request. The first page clears the list and shows
 * the error or empty view on failure or no results, while later pages only append or stop the
 * load-more. Tapping a result opens that plan and also sends a search-count update for it.
 */
package com.melritix.health.recoveryPlan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanSearchResultInfo;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanSearchResultItemInfo;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

public class RecoveryPlanSearchResultActivity extends BaseSearchResultActivity {

    private TextView resultCountText;

    private CustomRecyclerView recyclerView;

    private String keyword;

    /**
     * 1-based number of the next page to request. It is advanced only by a successful response
     * that shows content, so a failed page is requested again on the next load-more.
     */
    private int pageIndex = 1;

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(RecoveryPlanResource.id.content_layout);
    }

    @Override
    public void startLoading() {
        showLoadingDialog();
        loadData();
    }

    /**
     * The keyword travels under "info_key", which initView reads back.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, RecoveryPlanSearchResultActivity.class);
        intent.putExtra("info_key", keyword);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Sends the keyword, the current pageIndex and a page size of 10, all as strings.
     */
    @Override
    public void loadData() {
        ApiManager.getInitialize().requestRecoveryPlanSearchResult(keyword,
                String.valueOf(pageIndex),
                String.valueOf(10),
                new JsonListener<RecoveryPlanSearchResultInfo>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        dismissLoadingDialog();
                        // A failure on the first page replaces the whole screen with the error
                        // view. On later pages the rows already loaded stay, and only the
                        // load-more indicator is stopped.
                        if (pageIndex == 1) {
                            showError();
                        } else {
                            recyclerView.completeLoadMore();
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        dismissLoadingDialog();
                        if (pageIndex == 1) {
                            showError();
                        } else {
                            recyclerView.completeLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        // Clearing on page 1 makes a fresh load replace old rows instead of
                        // appending to them.
                        if (pageIndex == 1) {
                            recyclerView.clearData();
                        }
                        RecoveryPlanSearchResultInfo info = (RecoveryPlanSearchResultInfo) o;
                        if (info != null) {
                            List<RecoveryPlanSearchResultItemInfo> data = info.getResults();
                            String totalCount = getString(RecoveryPlanResource.string.format_plan_result_count,
                                    info.getTotalCount());
                            // Colours the span from "(" through ")" inclusive; the +1 is needed
                            // because the end index is exclusive. Example: "Found (12)" gives
                            // start 6 and end 10, so "(12)" turns blue.
                            int blueStart = totalCount.indexOf("(");
                            int blueEnd = totalCount.indexOf(")") + 1;
                            resultCountText.setText(SpanUtils.setTextColor(new SpannableString(totalCount), getResources().getColor(RecoveryPlanResource.color.blue), blueStart, blueEnd));
                            recyclerView.addData(RecoveryPlanResource.layout.item_recovery_plan_search_result_view, data, 10);
                            recyclerView.completeLoadMore();
                        }

                        // Content is shown and the page advances when this page has results or is
                        // not the first page. Only an empty first page shows the empty view.
                        // Example: page 1 returns 10 items, so pageIndex becomes 2; an empty page
                        // 2 still shows content and moves pageIndex to 3.
                        if ((info != null && !ListUtils.isEmpty(info.getResults())) || pageIndex != 1) {
                            showContent();
                            pageIndex++;
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    @Override
    public CommonTitle getCommonTitle() {
        return (CommonTitle) findViewById(RecoveryPlanResource.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return RecoveryPlanResource.layout.activity_recovery_plan_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        keyword = getIntent().getStringExtra("info_key");

        resultCountText = (TextView) findViewById(RecoveryPlanResource.id.result_count_text);

        recyclerView = (CustomRecyclerView) findViewById(RecoveryPlanResource.id.recycler_view);

        recyclerView.setLayoutType(1);

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                // Opens the tapped plan by its id, then reports the tap with a null listener, so
                // the outcome of that request is ignored.
                RecoveryPlanSearchResultItemInfo info = (RecoveryPlanSearchResultItemInfo) recyclerAdapter.getItem(position);
                RecoveryPlanBeginActivity.start(getContext(), info.getId());
                // 增加热度
                ApiManager.getInitialize().requestRecoveryPlanUpdateSearchCount(info.getId(), null);
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever page pageIndex currently points to.
                loadData();
            }
        });
    }
}
