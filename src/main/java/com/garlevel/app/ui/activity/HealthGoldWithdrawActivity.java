/*
 * Shows the signed-in user's health-gold exchange cards and lets a usable card be redeemed.
 * loadExchangeCards fetches the card list into the recycler and keeps the response in
 * healthGoldCard, which the get-more-card button later reads for its web page URL. The list is
 * reloaded from onResume when logged in, from a LoginSuccessEvent delivered through EventBus, and
 * after a card is redeemed. Registering with EventBus in initView is paired with unregistering in
 * onDestroy, so events reach this screen only while it exists.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.activity.IconWebBridgeActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.welfare.HealthGoldExchangeCard;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthGoldWithdrawActivity extends BaseNeedLoginActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;


    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView cardRecyclerView;

    @ViewInject(R.id.btn_get_more_card)
    private Button getMoreCardButton;

    @ViewInject(R.id.empty_layout)
    private LinearLayout emptyLayout;

    @ViewInject(R.id.rl_get_more_card_wrap)
    private RelativeLayout getMoreCardWrap;

    /**
     * Last successful card response, read by onXClick for the H5 URL. Only a successful load
     * replaces it, so it stays null until the first success and keeps the previous response after
     * a failed reload.
     */
    private HealthGoldExchangeCard healthGoldCard;

    /**
     * 获取可用卡券
     */
    private void loadExchangeCards() {
        // Every failure path, and a null or empty card list, ends in showEmptyView. Only a
        // non-empty list makes the recycler visible and switches contentLayout to its content.
        ApiManager.getInitialize().requestMyHealthGoldExchangeCard(new JsonListener<HealthGoldExchangeCard>() {
            @Override
            public void onError(VolleyError volleyError) {
                showEmptyView();
            }

            @Override
            public void onSuccess(Object o) {

                // Clearing before the null check means even a null or empty response removes the
                // rows of an earlier load, so repeated reloads never duplicate cards.
                cardRecyclerView.clear();

                healthGoldCard = (HealthGoldExchangeCard) o;

                if (healthGoldCard == null) {
                    showEmptyView();
                } else {
                    List<HealthGoldExchangeCard.ExchangeCard> list = healthGoldCard.getCardList();
                    if (ListUtils.isEmpty(list)) {
                        showEmptyView();
                    } else {
                        cardRecyclerView.addData(R.layout.item_exchange_card, list);
                        cardRecyclerView.notifyDataChanged();
                        emptyLayout.setVisibility(View.GONE);
                        cardRecyclerView.setVisibility(View.VISIBLE);
                        contentLayout.showContent();
                    }

                    // The description relabels the get-more-card button and reveals its wrapper.
                    // Nothing here hides the wrapper again, so once shown it stays visible on
                    // later reloads, even when the list is empty.
                    if (!TextUtils.isEmpty(healthGoldCard.getDesc())) {
                        getMoreCardButton.setText(healthGoldCard.getDesc());
                        getMoreCardWrap.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFail(JSONObject result) {
                showEmptyView();
            }
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, HealthGoldWithdrawActivity.class);
        // REORDER_TO_FRONT brings an already running instance of this screen to the top of the
        // task instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_health_gold_withdraw;
    }

    @Override
    public void initView(Bundle extras) {
        // 注册事件
        EventBusManager.register(this);
        UmengHelper.reportEventByKey(this, "GoldCard_vist");
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                HealthGoldWithdrawActivity.this.finish();
            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }

            @Override
            public void onRightClicked(View view, View view1) {

            }
        });
        cardRecyclerView.setLinearLayout(1, false);
        cardRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {

                // 使用兑换券
                HealthGoldExchangeCard.ExchangeCard item = (HealthGoldExchangeCard.ExchangeCard) recyclerAdapter.getItem(i);
                // A card is redeemed only when both flags are 0, meaning neither expired nor used.
                // Clicking any other card does nothing except report the click event below, which
                // is sent for every click.
                if (item.getIs_expired() == 0 && item.getIs_used() == 0) {
                    // 可用 未过期
                    useExchangeCard(item, i);
                }
                UmengHelper.reportEventByKey(HealthGoldWithdrawActivity.this, "GoldCard_Use_click");
            }
        });
    }

    /**
     * 使用兑换券
     */
    private void useExchangeCard(HealthGoldExchangeCard.ExchangeCard item, final int position) {
        // Each of the three callbacks hides the loading indicator. Only success gives feedback: a
        // toast, a MyFortuneChangeEvent for other listeners, and a full reload of the list so the
        // redeemed card shows its new state.
        showLoading();
        ApiManager.getInitialize().requestUseExchangeCard(item.getCardId(), new JsonListener<Object>() {
            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();

            }

            @Override
            public void onSuccess(Object o) {
                hideLoading();
                ToastUtils2.show(getApplicationContext(), R.string.exchange_success);
                EventBusManager.post(new MyFortuneChangeEvent());
                // 刷新卡券列表
                loadExchangeCards();
            }

            @Override
            public void onFail(JSONObject result) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件
        EventBusManager.unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted LoginSuccessEvent while the activity
     * is registered, so the list loads right after a login made from another screen.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // 登录成功 , 刷新卡券列表
        loadExchangeCards();
    }

    @OnClick({R.id.btn_get_more_card})
    public void onXClick(View view) {
        if (view.getId() == R.id.btn_get_more_card) {
            // A missing response (no successful load yet) and an empty URL both give the same
            // cannot-exchange toast. Otherwise the URL opens in the web bridge with an icon and
            // this class's name, and the click is reported.
            if (healthGoldCard == null || TextUtils.isEmpty(healthGoldCard.getH5_url())) {
                ToastUtils2.show(getApplicationContext(), R.string.error_cannot_exchange_health_gold);
            } else {
                if (!TextUtils.isEmpty(healthGoldCard.getH5_url())) {
                    IconWebBridgeActivity.start(getContext(),healthGoldCard.getH5_url(),R.drawable.wodekaquan_tap,"com.garlevel.app.ui.activity" +
                            ".HealthGoldWithdrawActivity");
                }
                UmengHelper.reportEventByKey(this, "GoldCard_GetCard_click");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**检测有无登录状态,如果有;则调用刷新接口*/
        if (UserManager2.getInstance().isLogin()) {
            loadExchangeCards();
        }
    }

    /**
     * Only swaps visibility between the list and the empty layout. It leaves contentLayout's state
     * and healthGoldCard untouched.
     */
    private void showEmptyView() {
        cardRecyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
