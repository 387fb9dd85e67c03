/*
 * Lists the user's current cards on a screen that requires login and can be opened through a route
 * path. Paging works as in HistoryCardActivity, but the request sends different filter arguments,
 * and reloadCards resets to page 1 and clears the rows. The title's right text opens
 * HistoryCardActivity, and an OK result for request code 7 reloads the list. The origin passed
 * under "from_key" decides in onDestroy whether MainActivity is opened. A toast warns when the
 * current Wi‑Fi does not pass HealthUtils.isMelritixWifi, but loading goes ahead anyway.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.Card;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The route path used to look up this screen by path rather than by class.
 */
@Route(path = "/app/accelerationCardList")
public class MyCardVolumeActivity extends BaseNeedLoginActivity implements View.OnClickListener {

    public static void start(Context context) {
        // With no origin, from stays null, so onDestroy never opens MainActivity.
        start(context, null);
    }

    public static void start(Context context, Constants.From from) {
        // initView reads the origin back with getSerializableExtra under the same key.
        IntentManager.startActivity(context, new Intent(context, MyCardVolumeActivity.class).putExtra("from_key", from));
    }

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;

    @ViewInject(R.id.title_layout)
    private CommonTitle titleLayout;

    private Constants.From from;

    /**
     * Clearing the rows before the request keeps a reload from duplicating cards already shown.
     */
    private void reloadCards() {
        page = 1;
        if (recyclerView != null) {
            recyclerView.clearItems();
        }
        loadCards();
    }

    /**
     * The field defaults to 0, but initView reaches loadCards through reloadCards, so the first
     * request uses page 1.
     */
    private int page;

    @Override
    public int initContentResID() {
        return R.layout.activity_my_card_volume;
    }

    /**
     * There is no showLoading here: initView shows it before the first load, and load-more
     * requests run without it.
     */
    void loadCards() {
        ApiManager.getInitialize(1).requestUserGetCardList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), "",
                "1",
                "0",
                page + "",
                "10",
                new JsonListener<Card>() {

                    @Override
                    public void onSuccess(Object object) {
                        hideLoading();
                        ArrayList<Card> cards = (ArrayList<Card>) object;
                        if (cards == null) {
                            recyclerView.addItems(R.layout.item_my_card_volume, null, 10);
                        } else if (cards.size() == 0 && page == 1) {
                            contentLayout.showEmpty();
                            recyclerView.addItems(R.layout.item_my_card_volume, null, 10);
                        } else if (cards.size() > 0) {
                            recyclerView.addItems(R.layout.item_my_card_volume, cards, 10);
                            recyclerView.loadComplete();
                            // Example: page 1 returns cards and page becomes 2, so the next
                            // load-more asks for page 2.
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
    public void initView(final Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // This is null when the screen was started without an origin.
        from = (Constants.From) getIntent().getSerializableExtra("from_key");
        // The loading indicator shows only for this first load; the callbacks hide it.
        showLoading();
        reloadCards();
        recyclerView.initLayoutManager(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCards();
            }
        });

        contentLayout.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_card_title), "");
        // This runs before the asynchronous response, so an empty view that a callback shows later
        // stays visible.
        contentLayout.showContent();
        titleLayout.setRightText(getResources().getString(R.string.shop_history_card_volume));
        titleLayout.getRightTextView().setTextColor(getResources().getColor(R.color.gray));
        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's right text opens the history list; the right buttons in the listener
                // below do nothing.
                HistoryCardActivity.start(MyCardVolumeActivity.this);
            }
        });
        titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });

        String ssid = HealthUtils.getWifiSsid();
        // The check only shows a toast; the cards still load whatever the Wi‑Fi is.
        if (!HealthUtils.isMelritixWifi(ssid)) {
            ToastHelper.show(getContext(), R.string.prompt_no_melritix_wifi);
        }
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 7 reloads the list, starting again from page 1; any
        // other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7:
                    reloadCards();
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.title_image_view})
    public void onClick(View v) {
        // A click on title_image_view is caught here but does nothing.
        switch (v.getId()) {
            case R.id.title_image_view:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Arriving from payment success, speed-up result or TV live opens MainActivity whenever
        // this screen finishes, whether by back, the title's left button or finish elsewhere; a
        // rebuild (a rotation) opens nothing.
        if (isFinishing() && (from == Constants.From.PAY_SUCCESS
                || from == Constants.From.SPEED_UP_GET_RESULT
                || from == Constants.From.TV_LIVE
                )) {
            MainActivity.start(MyCardVolumeActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish before passing the event to super, so onDestroy sees isFinishing true
        // and can open MainActivity for the listed origins.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
