/*
 * Shows a paged list of the user's cards, ten per request. loadCards requests the current page and
 * appends the results to recyclerView; the page advances only after a non-empty result. onCreate
 * triggers the first load, and the load-more listener calls loadCards again for later pages.
 * Failures show the empty view on the first page and reset the load-more footer on later pages.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.Card;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.garlevel.app.session.UserManager2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONObject;

public class HistoryCardActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HistoryCardActivity.class));
    }

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;

    @ViewInject(R.id.title_layout)
    private CommonTitle titleLayout;

    /**
     * The next page to request, starting at 1. It grows only when a page returns cards, so a
     * failed or empty load repeats the same page next time.
     */
    private int page = 1;

    /**
     * Collects every card received so far, across all pages.
     */
    private ArrayList<Card> cards = new ArrayList<>();

    void loadCards() {
        // Every callback below calls hideLoading, so the indicator clears on success, failure and
        // error alike.
        showLoading();
        // The "10" page size matches the count passed to addItems.
        ApiManager.getInitialize(1).requestUserGetCardList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), "",
                "",
                "1",
                page + "",
                "10",
                new JsonListener<Card>() {

                    @Override
                    public void onSuccess(Object object) {
                        hideLoading();
                        ArrayList<Card> tmpCards = (ArrayList<Card>) object;
                        // A null list adds no rows and leaves page unchanged.
                        if (tmpCards == null) {
                            recyclerView.addItems(R.layout.item_my_card_volume, null, 10);
                        } else if (tmpCards.size() == 0 && page == 1) {
                            contentLayout.showEmpty();
                            recyclerView.addItems(R.layout.item_my_card_volume, null, 10);
                        } else if (tmpCards.size() > 0) {
                            // Example: page 1 returns 10 cards, they are appended, and page
                            // becomes 2 for the next load-more.
                            cards.addAll(tmpCards);
                            recyclerView.addItems(R.layout.item_my_card_volume, tmpCards, 10);
                            recyclerView.loadComplete();
                            page++;
                        } else {
                            recyclerView.addItems(R.layout.item_my_card_volume, null, 10);
                        }
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        // Failure on page 1 shows the empty view; on later pages the footer status
                        // is set to 0.
                        if (page == 1) {
                            contentLayout.showEmpty();
                        } else {
                            recyclerView.setFootLoadMoreStatus(0);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (page == 1) {
                            contentLayout.showEmpty();
                        } else {
                            recyclerView.setFootLoadMoreStatus(0);
                        }
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_card);
        ViewUtils.inject(this);
        // The request is asynchronous and its response arrives on the main thread after onCreate
        // returns, so the layout manager and listener are in place by then.
        loadCards();
        recyclerView.initLayoutManager(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCards();
            }
        });

        contentLayout.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_card_title), "");
        // This runs before any response arrives, so it cannot hide an empty view that a callback
        // shows later.
        contentLayout.showContent();
        titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                // The left title button closes the screen; the two right buttons do nothing.
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
    }
}
