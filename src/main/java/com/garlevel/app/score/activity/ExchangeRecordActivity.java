/*
 * Shows the logged-in user's exchange records as a paged list with empty and offline states.
 * initView wires the container's empty and network views, item clicks and load-more, then requests
 * the first page. loadData asks ApiManager for a page of ScoreItem records using the current mPage
 * and the given size. Its callback fills the recycler, switches the container between empty and
 * content, and advances mPage. mPage is the state shared by the first load, load-more, network
 * retry and the reload after a returned result; a failure is shown only when it happens on the
 * first page.
 */
package com.garlevel.app.score.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.health.api.bean.ScoreItem;
import com.garlevel.app.ui.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.user.UserUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.view.ViewContainer;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * 兑换记录
 */
public class ExchangeRecordActivity extends BaseNeedLoginActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle mTitleLayout;
    @ViewInject(R.id.content_layout)
    private ViewContainer mContentLayout;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView mRecyclerView;

    /**
     * 1-based number of the next page to request. It is incremented only after a successful
     * response, so a failed request is retried with the same page. onActivityResult resets it to
     * 1.
     */
    private int mPage = 1;

    public static void show(Context pContext) {
        IntentManager.startActivity(pContext, ExchangeRecordActivity.class);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void initView(Bundle pSavedInstanceState) {
        ViewUtils.inject(this);
        updateTitlebar();

        mContentLayout.valueContainerEmptyView(R.drawable.empty_exchange, getString(R.string.empty_score_title), getString(R.string.empty_score_content));
        mContentLayout.setNetworkViewWithListener(new ViewContainer.NetWorkRefreshListener() {
            @Override
            public void refresh() {
                // The retry reuses mPage, which a failure leaves unchanged; for example, a failed
                // first load leaves mPage at 1, so the retry requests page 1 again.
                loadData(20);
            }
        });
        // When offline at entry, the network view is shown at once, but loadData below still runs;
        // its failure callback shows the same view.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            mContentLayout.showNetworkWithListener();
        }

        mRecyclerView.setLayoutType(1, false);
        mRecyclerView.setItemLayout(R.layout.item_exchange_record_view);
        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter pAdapter, int pPosition) {
                // Items are ScoreItem records; source_id must parse as an integer to open the card
                // detail.
                ScoreItem scoreItem = (ScoreItem) pAdapter.getItem(pPosition);
                SpeedCardDetailActivity.start(getContext(), Integer.valueOf(scoreItem.getSource_id()), false);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(20);
            }
        });

        // First request: page 1, 20 records.
        loadData(20);
    }

    @Override
    public void updateTitlebar() {
        mTitleLayout.setTitleText(R.string.exchange_record);
        mTitleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View view1) {

            }

            @Override
            public void onRight2Clicked(View pView, View pView1) {
            }
        });
    }

    private void loadData(int pSize) {
        showLoadingDialog();
        // The page number and size are sent as strings. Every path in this class passes 20 as the
        // size.
        ApiManager.getInitialize(1).requestScoreDetailList(UserUtils.getUserid(),
                UserUtils.getToken(),
                "B",
                String.valueOf(mPage),
                String.valueOf(pSize),
                new JsonListener<ScoreItem>() {
                    @Override
                    public void onSuccess(Object pObject) {
                        dismissLoadingDialog();
                        // Unchecked cast; the listener is expected to deliver a List<ScoreItem> on
                        // success.
                        List<ScoreItem> lists = (List<ScoreItem>) pObject;
                        // The second argument is false only for page 1 and true for every later
                        // page; pSize is passed along with the list.
                        mRecyclerView.setAdapterList(lists, mPage == 1 ? false : true, pSize);
                        // The empty view appears only when the first page is empty. An empty later
                        // page keeps the existing content visible.
                        if (mPage == 1 && ListUtils.isEmpty(lists)) {
                            mContentLayout.showEmpty();
                        } else {
                            mContentLayout.showContent();
                        }
                        // Advances after each success: page 1 loaded gives mPage 2, so the next
                        // load-more asks for page 2.
                        mPage++;
                    }

                    @Override
                    public void onFail(JSONObject pJSONObject) {
                        // Failures on later pages leave the loaded content in place and only close
                        // the dialog; only a first-page failure replaces the content with the
                        // retry view.
                        if (mPage == 1) {
                            mContentLayout.showNetworkWithListener();
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(VolleyError pVolleyError) {
                        if (mPage == 1) {
                            mContentLayout.showNetworkWithListener();
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning OK from request 18 reloads from page 1, with the same page size of 20.
        if (resultCode== Activity.RESULT_OK && requestCode== 18 ){
            // Because mPage is reset before the request, the callback treats the reload as a first
            // page: the list is set with the first-page flag, an empty result shows the empty
            // view, and a failure shows the network view.
            mPage=1;
            loadData(20);
        }
    }
}
