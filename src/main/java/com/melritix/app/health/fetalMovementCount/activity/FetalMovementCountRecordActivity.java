/*
 * Shows the user's saved fetal movement sessions as a paged list of 15 records per request. Each
 * load fetches the page held in page and appends it to the recycler, clearing old rows first on
 * page 1; load-more runs the same path for the next page. An empty first page, or a null result,
 * shows an empty view and hides the header. The title bar offers back and the same share dialog as
 * the counting screen.
 */
package com.melritix.app.health.fetalMovementCount.activity;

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
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.base.view.LotteryShareDialog;
import com.melritix.app.health.fetalMovementCount.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.fetalMovementCount.bean.FetalMovementCount;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>Description  : 历史记录</p>
 */
public class FetalMovementCountRecordActivity extends BaseNeedNetWorkActivity {

    private CustomRecyclerView mRecyclerView;
    private FrameLayout headView;
    private CommonTitle titleLayout;
    private LinearLayout root;
    private LotteryShareDialog shareDialog;
    /**
     * Next page to request, starting at 1 and advanced after each non-null successful response.
     */
    private int page = 1;

    public static void start(Context context){
        context.startActivity(new Intent(context, FetalMovementCountRecordActivity.class));
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_fmc_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        titleLayout.setRightText(getString(R.string.icon_share));
        titleLayout.setRightTextColor(R.color.dark_gray);
        titleLayout.setRightTextSize(21f);
        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftMenu, View leftView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View right2, View right2Text) {

            }

            @Override
            public void onRightClicked(View right, View rightText) {

            }
        });

        mRecyclerView.setLoadPage(1);
        // Load-more uses the same path as the first load; the page number alone decides what is
        // fetched.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
              loadData();
            }
        });

        // Loads page 1 on open.
        loadData();
    }

    private void bindViews(){
        headView = (FrameLayout) findViewById(R.id.head_view);
        root = (LinearLayout) findViewById(R.id.root_layout);
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Built lazily once and then reused on every share tap.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            String title = getString(R.string.tools_share_title);
            String content = getString(R.string.tools_share_content);
            shareDialog = new LotteryShareDialog(this, title, content, "http://cdn.example/logo/logo.png", "http://cdn.example/h5/tool/tool_down.html");
        }
        shareDialog.show(root);
    }

    /**
     * Each request shows the loading dialog, and every callback dismisses it. Errors and failures
     * leave page unchanged, so a retry asks for the same page again.
     */
    private void loadRecords(){
        showLoadingDialog();
        ApiManager.getInitialize().requestFetalMovementCount(page, 15, new JsonListener<FetalMovementCount>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject result) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                // A null result shows the empty view regardless of page and does not advance page.
                if (obj == null){
                    showEmptyView("暂无历史记录", null);
                    headView.setVisibility(View.GONE);
                }else{
                    List<FetalMovementCount> records = (List<FetalMovementCount>) obj;
                    if (ListUtils.isEmpty(records)){
                        // An empty list past page 1 means the end has been reached, and the rows
                        // already loaded stay visible.
                        if (page == 1){
                            showEmptyView("暂无历史记录", null);
                            headView.setVisibility(View.GONE);
                        }
                    }else{
                        // Page 1 replaces any existing rows, so a fresh load does not duplicate
                        // them.
                        if (page == 1){
                            mRecyclerView.clearData();
                        }
                        mRecyclerView.addData(R.layout.item_fmc_record, records, records.size());
                    }
                    // Runs after every non-null reply, including an empty one. page is then
                    // advanced even when nothing came back, so the following request skips to the
                    // next number.
                    mRecyclerView.finishLoad();
                    page++;
                }
            }
        });
    }

    /**
     * Any reload goes through loadRecords, using the current page value.
     */
    @Override
    public void loadData() {
        loadRecords();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }
}
