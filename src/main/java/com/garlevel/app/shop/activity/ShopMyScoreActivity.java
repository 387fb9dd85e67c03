/*
 * Shows the signed-in user's point balance above a paged list of point-history entries, with
 * shortcuts to the mall and to a page for earning points. onCreate binds the views, makes the
 * list's load-more callback call loadScoreDetails, shows a loading state and then sends two
 * separate requests, one for the balance and one for the first page of history. The page field is
 * state shared between calls: only a successful, non-empty history response moves it forward, so
 * the next load-more asks for the following page. After each history response the container shows
 * the list or an empty view, depending on how many rows the adapter now holds.
 */
package com.garlevel.app.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ScoreItem;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.GetScoreActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONObject;

public class ShopMyScoreActivity extends com.melritix.app.health.base.activity.BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title_layout)
    private CommonTitle title;
    @ViewInject(R.id.score)
    private TextView scoreText;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;
    private int page = 1;

    /**
     * xUtils attaches this listener to both layouts through the annotation when ViewUtils.inject
     * runs, so no setOnClickListener call is needed.
     */
    @Override
    @OnClick({R.id.store_layout, R.id.get_score_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_layout:
                MallHomepageActivity.start(this);
                break;
            case R.id.get_score_layout:
                GetScoreActivity.start(this.getContext());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shop_my_score);
        // This must come after setContentView because it looks up the annotated ids in the
        // inflated layout; until it runs, the injected fields are null.
        ViewUtils.inject(this);
        recyclerView.setLinearLayout(1, false);
        // Load-more reuses the same request, which reads the current page, so the page number only
        // moves forward through the success callback.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadScoreDetails();
            }
        });
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view2) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View view2) {
            }

            @Override
            public void onRightClicked(View view, View view2) {
            }
        });
        // Only the history callbacks call hideLoading, so the loading state lasts until the first
        // history response and does not wait for the balance request.
        showLoading();
        loadScoreDetails();
        loadUserScore();
        contentLayout.setEmptyContent(R.drawable.empty_order, getResources().getString(R.string.temporary_not_data), "");
    }

    //获取积分明细
    private void loadScoreDetails() {
        // Asks for page number page with a page size of 10; the same 10 is passed to addData
        // below.
        ApiManager.getInitialize(1).requestScoreDetailList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                "", String.valueOf(page), String.valueOf(10),
                new JsonListener<ScoreItem>() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        List resultList = (List) data;
                        recyclerView.addData(R.layout.shop_item_score_detail_view, resultList, 10);
                        recyclerView.loadComplete();
                        // The page only advances when this response had rows. For example, if page
                        // 1 returns 10 items, page becomes 2; if page 2 then returns none, it
                        // stays 2 and the next load-more asks for page 2 again.
                        if (resultList != null && resultList.size() > 0) {
                            page++;
                        }
                        // Uses the adapter's total row count rather than this response, so an
                        // empty later page keeps the earlier rows visible.
                        if (recyclerView.getAdapterList().size() > 0) {
                            contentLayout.showContent();
                        } else {
                            contentLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onFail(JSONObject data) {
                        // Failure leaves page unchanged, so a later load-more asks for the same
                        // page again.
                        hideLoading();
                        if (recyclerView.getAdapterList().size() > 0) {
                            contentLayout.showContent();
                        } else {
                            contentLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        if (recyclerView.getAdapterList().size() > 0) {
                            contentLayout.showContent();
                        } else {
                            contentLayout.showEmpty();
                        }
                    }
                });
    }

    //获取用户积分
    private void loadUserScore() {
        ApiManager.getInitialize(1).requestUserGetScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Double>() {
            @Override
            public void onSuccess(Object data) {
                // A null score leaves the text view unchanged.
                Double score = (Double) data;
                if (score != null) {
                    scoreText.setText(AppUtil.formatPrecision(score));
                }
            }

            @Override
            public void onFail(JSONObject data) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
