/*
 * Shows the fetal movement count history as a paged vertical list loaded from the API, 15 records
 * per request. initView wires the title buttons, sets up the list and load-more callback, then
 * starts the first load. loadData and its callbacks share pageIndex: page 1 clears the list before
 * adding rows, and a successful non-null response moves pageIndex on by one, so each load-more
 * call asks for the next page. The share dialog is built on first use and kept for later taps.
 */
package com.garlevel.app.medicalmodule.fetalMovementCount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.fetalMovementCount.bean.FetalMovementCount;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 胎动计数历史记录
 */
public class FetalMovementCountRecordActivity extends BaseNeedNetWorkActivity {
    private LinearLayout rootLayout;
    private CommonTitle titleLayout;

    private ShareDialog shareDialog;
    private CustomRecyclerView recyclerView;
    private FrameLayout headView;

    /**
     * 1-based page number sent with each request; it starts at 1 and goes up by one only after a
     * successful, non-null response.
     */
    private int pageIndex = 1;

    /**
     * Starts the screen with no extras; the list loads itself once initView runs.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, FetalMovementCountRecordActivity.class);

        context.startActivity(intent);
    }

    private void findViews() {
        headView = (FrameLayout) findViewById(R.id.head_view);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_fmc_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();

        // The right-side title text shows the share icon string; tapping it opens the share
        // dialog.
        titleLayout.setRightText(getString(R.string.icon_share));
        titleLayout.setRightTextColor(R.color.dark_gray);
        titleLayout.setRightTextSize(21);
        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRight2Clicked(View v, View view) {

            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            // Only the left title button does anything: it closes the screen, while both
            // right-side callbacks are empty.
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }
        });

        // vertical list
        recyclerView.setLinearLayout(1);

        // Load-more reuses loadData, which reads the current pageIndex, so pages are fetched in
        // order 1, 2, 3 and so on.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // First fetch, made while pageIndex is still 1.
        loadData();
    }

    private void showShareDialog() {
        // Built only on the first tap and reused after that, so the title and text strings are
        // read once.
        if (shareDialog == null) {
            String title = getString(R.string.tools_share_title);
            String text = getString(R.string.tools_share_content);
            String imgUrl = "http://appimg.vendor.example/logo/logo.png";
            String url = "http://appimg.vendor.example/h5/tool/tool_down.html";
            shareDialog = new ShareDialog(this, title, text, imgUrl, url);
        }

        shareDialog.show(rootLayout);
    }

    @Override
    public ViewContainer getViewContainer() {
        // Hands the content_layout view to the base activity as this screen's view container.
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    public void loadData() {
        showLoadingDialog();

        // Requests the page at pageIndex with a page size of 15; each of the three callbacks
        // dismisses the loading dialog shown above.
        ApiManager.getInitialize().requestFetalMovementCount(pageIndex, 15, new JsonListener<FetalMovementCount>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                // A null result and an empty first page are handled the same way: the empty view
                // is shown and the header is hidden.
                if (obj == null) {
                    showEmptyView("暂无历史记录", null);
                    headView.setVisibility(View.GONE);
                } else {
                    List<FetalMovementCount> list = (List<FetalMovementCount>) obj;
                    if (ListUtils.isEmpty(list)) {
                        // An empty page after the first leaves the list as it is; for example, an
                        // empty page 3 adds nothing, but loadComplete and the increment still run,
                        // so the next load-more asks for page 4.
                        if (pageIndex == 1) {
                            showEmptyView("暂无历史记录", null);
                            headView.setVisibility(View.GONE);
                        }
                    } else {
                        // Page 1 replaces the current rows, so loading from the start again does
                        // not duplicate them.
                        if (pageIndex == 1) {
                            recyclerView.clearItems();
                        }
                        recyclerView.addItems(R.layout.item_fmc_record, list, list.size());
                    }
                    recyclerView.loadComplete();
                    // Reached only with a non-null result; after a null result, onFail or onError,
                    // pageIndex stays the same, so the next load asks for that page again.
                    pageIndex++;
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // A failed request only closes the loading dialog; no message is shown.
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
            }
        });
    }


}
