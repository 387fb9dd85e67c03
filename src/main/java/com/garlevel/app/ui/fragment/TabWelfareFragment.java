/*
 * Runs the welfare tab: a welfare list, the logged-in user's wallet balance, a switch between a
 * login prompt and the balance area, and taps that open the wallet, score, exchange and withdrawal
 * screens. The exchange link comes from the welfare list response and is also stored in shared
 * preferences under "exchange_url". initView reads it back, so the exchange button works before
 * the list has loaded. The fragment listens on the event bus from onCreate to onDestroy. Login,
 * score card and fortune change events refresh the balance, and a login also reloads the list.
 */
package com.garlevel.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.IconWebBridgeActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.WelfareInfo;
import com.melritix.health.api.modules.welfare.MyFortuneResponse;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.HealthGoldWithdrawActivity;
import com.garlevel.app.ui.activity.MyWalletActivity;
import com.garlevel.app.ui.activity.duiba.DuiBaActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TabWelfareFragment extends BaseFragment {
    @ViewInject(R.id.fg_welfare_unlogin_layout)
    private TextView unloginLayout;
    @ViewInject(R.id.fg_welfare_money_layout)
    private LinearLayout moneyLayout;
    @ViewInject(R.id.fg_welfare_wallet)
    private TextView walletText;
    @ViewInject(R.id.fg_welfare_recycler)
    private CustomRecyclerView recyclerView;

    /**
     * Stays null until filled from preferences or the server; while it is empty, tapping exchange
     * opens nothing.
     */
    private String exchangeUrl = null;

    private void loadWelfareList() {
        ApiManager.getInitialize(0, true).requestWelfareList(new JsonListener<WelfareInfo>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject jo) {

            }

            @Override
            public void onSuccess(Object o) {
                // A null response leaves the current list and exchange link untouched.
                if (o == null) {
                    return;
                }

                WelfareInfo welfareInfo = (WelfareInfo) o;

                recyclerView.clear();
                recyclerView.addData(R.layout.item_tab_welfare_view, welfareInfo.getWelfare_list());
                recyclerView.notifyDataChanged();

                // Only a non-empty link replaces the field and the stored copy, so an empty link
                // from the server keeps the last known one.
                if (!TextUtils.isEmpty(welfareInfo.getHref_url())) {
                    exchangeUrl = welfareInfo.getHref_url();
                    SPManager.getInitialize().getSharedPreferences().edit().putString("exchange_url", welfareInfo.getHref_url()).apply();
                }
            }
        });
    }

    /**
     * Skips the update when the fragment is no longer attached, since the request may finish after
     * the user has left.
     */
    private void showEmptyBalance() {
        if (isAdded()) {
            walletText.setText(R.string.empty_my_score);
        }
    }

    /**
     * Does nothing when logged out, so the wallet text keeps whatever it last showed.
     */
    public void refreshBalance() {
        if (UserManager2.getInstance().isLogin()) {
            ApiManager.getInitialize().requestMyWallet(new JsonListener<MyFortuneResponse>() {
                @Override
                public void onError(VolleyError error) {
                    showEmptyBalance();
                }

                @Override
                public void onFail(JSONObject jo) {
                    showEmptyBalance();
                }

                @Override
                public void onSuccess(Object o) {
                    MyFortuneResponse fortune = (MyFortuneResponse) o;
                    // The wallet response is posted on the bus before it is shown here, so other
                    // screens receive it too.
                    EventBusManager.post(fortune);

                    if (fortune == null) {
                        showEmptyBalance();
                        return;
                    }

                    // Formats to two decimals, e.g. a balance of 12.5 shows as "12.50"; the
                    // decimal separator follows the default locale.
                    walletText.setText(String.format("%.2f", fortune.getBalance()));
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_tab_welfare;
    }

    @Override
    public void initView() {
        // Restoring the cached link lets the exchange button work before loadWelfareList returns.
        exchangeUrl = SPManager.getInitialize().getSharedPreferences().getString("exchange_url", null);
        recyclerView.setLinearLayout(1, false, false);
        refreshBalance();
        loadWelfareList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The money and welfare layouts lead to the same wallet screen.
     */
    @OnClick({R.id.fg_welfare_unlogin_layout, R.id.fg_welfare_money_layout, R.id.fg_welfare_welfare_layout
            , R.id.fg_welfare_score_layout, R.id.fg_welfare_exchange_layout, R.id.fg_welfare_card_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_welfare_unlogin_layout:
                UserManager2.getInstance().login(getContext());
                break;
            case R.id.fg_welfare_money_layout:
            case R.id.fg_welfare_welfare_layout:
                MyWalletActivity.start(getActivity());
                UmengHelper.reportEventByKey(getActivity(), "Welfare_Wallet_click");
                break;
            case R.id.fg_welfare_score_layout:
                DuiBaActivity.start(getContext());
                break;
            case R.id.fg_welfare_exchange_layout:
                // The exchange click is reported even when no link is known and nothing opens.
                if (!TextUtils.isEmpty(exchangeUrl)) {
                    IconWebBridgeActivity.start(getContext(), exchangeUrl, R.drawable.wodekaquan_tap, HealthGoldWithdrawActivity.class.getName());
                }
                UmengHelper.reportEventByKey(getActivity(), "Welfare_GetGoldCard_click");
                break;
            case R.id.fg_welfare_card_layout:
                HealthGoldWithdrawActivity.start(getContext());
                UmengHelper.reportEventByKey(getActivity(), "Welfare_GoldCard_click");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here instead of in initView keeps the subscription across view recreation
        // until onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent e) {
        // The injected views can still be null if login finishes before the view is built; only
        // the prompt is checked, and the money layout is assumed to be injected with it.
        if (unloginLayout != null) {
            unloginLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.VISIBLE);
        }
        refreshBalance();
        loadWelfareList();
    }

    public void onEventMainThread(UserScoreCardChangeEvent e){
        refreshBalance();
    }

    public void onEventMainThread(MyFortuneChangeEvent e) {
        refreshBalance();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Login state is read again each time the tab is shown, so the prompt and balance area
        // match it even without a login event.
        if (!hidden) {
            if (UserManager2.getInstance().isLogin()) {
                unloginLayout.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.VISIBLE);
            } else {
                unloginLayout.setVisibility(View.VISIBLE);
                moneyLayout.setVisibility(View.GONE);
            }
            refreshBalance();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
