/*
 * Drives the lottery screen. initData shows a blocking notice, binds the views, then requests the
 * pool summary and the issue list; their listeners fill the header texts, the issue gallery and
 * the success or error layout. Joining goes through LotteryJoinInDialog. Its pay type either pays
 * from the wallet or creates an order and starts an Alipay payment, whose result returns through
 * PayResultHandler. A successful payment on either path reloads the summary and the issues.
 */
package com.garlevel.app.welfare.lottery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.WifiConfig;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.LotteryInfoResponse;
import com.melritix.health.api.modules.lottery.bean.LotteryIssueBean;
import com.melritix.health.api.modules.lottery.bean.LotterySignInResponse;
import com.melritix.health.api.modules.lottery.bean.PayToComplete;
import com.melritix.health.api.modules.lottery.bean.SubmitOrder;
import com.melritix.health.api.modules.welfare.MyFortuneResponse;
import com.melritix.view.gallery.fancy.FancyCoverFlow;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.pay.bean.PayResult;
import com.garlevel.app.pay.payment.PayHelper;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.garlevel.app.welfare.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LotteryActivity extends BaseNeedNetWorkActivity implements View.OnClickListener {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LotteryActivity.class));
    }

    /**
     * Receives payment results posted by PayHelper. It is static and reaches the activity only
     * through a WeakReference, so a pending message does not keep a finished activity alive;
     * messages arriving after the activity is gone are dropped.
     */
    public static class PayResultHandler extends Handler {
        private final WeakReference<LotteryActivity> activityRef;

        public PayResultHandler(LotteryActivity activity) {
            activityRef = new WeakReference<LotteryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LotteryActivity activity = activityRef.get();
            if (activity == null) return;

            // Only what 1 is handled, and msg.obj must be the raw result string that PayResult
            // parses.
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    PayToComplete payToComplete;
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtils.showShort(activity.getResources().getString(R.string.shop_pay_success_toast));
                        // Without a stored order there is nothing to build a result page from, so
                        // the success path stops after the toast.
                        if (activity.submitOrder == null) return;

                        // Reloads the pool figures and the issues so the screen reflects the
                        // payment.
                        activity.loadLotteryInfo();
                        activity.loadIssues();

                        payToComplete = new PayToComplete(activity.submitOrder.getTotal_price(), activity.submitOrder.getOrder_id(), activity.getString(R.string.alipay), true, activity.submitOrder.getCategory());
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在确认中
                        if (TextUtils.equals(resultInfo, "8000")) {
                            ToastUtils.showShort("支付结果确认中");
                            // A pending confirmation leaves the screen unchanged and opens no
                            // result page.
                            return;
                        }
                        ToastUtils.showShort(activity.getResources().getString(R.string.submit_orders_failure_toast));
                        payToComplete = new PayToComplete(activity.submitOrder.getTotal_price(), activity.submitOrder.getOrder_id(), activity.getString(R.string.alipay), false, activity.submitOrder.getCategory());
                    }
                    // Both outcomes open the pay result page flagged as a lottery payment, with
                    // the order's price, id and category, and payRequestCode as the request code.
                    payToComplete.setLottery(true);
                    ActivityShowManager.startPaySuccess(activity, payToComplete, activity.payRequestCode);
                    break;
            }
        }
    }

    private CommonTitle titleBar;
    private TextView myNumText;
    private TextView moneyInPoolText;
    private TextView completeNumText;
    private TextView nextAwardText;
    private FancyCoverFlow issueGallery;
    private Button joinInButton;
    private RelativeLayout rootLayout;
    private RelativeLayout recyclerWrap;
    private CustomRecyclerView recyclerView;
    private TextView informationText;
    private ImageView headImage;
    private ImageView rulesImage;

    private LotteryIssueAdapter issueAdapter;
    private LotteryJoinInDialog joinInDialog;
    /**
     * Last loaded pool summary. It is null until the first successful load, and both createOrder
     * and the rules button read it.
     */
    private LotteryInfoResponse lotteryInfo;
    /**
     * Order returned by the last createOrder call; PayResultHandler reads it later to build the
     * result page.
     */
    private SubmitOrder submitOrder;
    private ArrayList<LotterySignInResponse.LotterySignIn> signInList;
    private int payType = 0;
    private int selectedIndex = -1;
    /**
     * Request code used when opening the pay result page.
     */
    private int payRequestCode = 1001;

    private StatusLayoutManager statusLayoutManager;

    private JsonListener<LotteryIssueBean> issueListener = new JsonListener<LotteryIssueBean>() {
        @Override
        public void onSuccess(Object o) {
            // Opens the gallery at the first issue flagged as current, or at index 0 if none is.
            // For flags [false, true, true] the selection is 1. A fresh adapter is built on every
            // load.
            ArrayList<LotteryIssueBean> beans = (ArrayList<LotteryIssueBean>) o;
            int position = 0;
            for (int i = 0, len = beans.size(); i < len; i++) {
                if (beans.get(i).is_cur_issue()) {
                    position = i;
                    break;
                }
            }

            issueAdapter = new LotteryIssueAdapter(LotteryActivity.this, beans);
            issueGallery.setAdapter(issueAdapter);
            issueGallery.setSelection(position);
        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onFail(JSONObject errorJSON) {

        }
    };

    private JsonListener<LotteryInfoResponse> lotteryInfoListener = new JsonListener<LotteryInfoResponse>() {
        @Override
        public void onSuccess(Object o) {
            // Hides the loading indicator on every outcome; a null body is treated like a failure
            // and shows the error layout.
            hideLoading();
            lotteryInfo = (LotteryInfoResponse) o;
            if (lotteryInfo == null) {
                showEmptyStatus();
                return;
            }

            moneyInPoolText.setText(lotteryInfo.getAll_money());
            completeNumText.setText(String.valueOf(lotteryInfo.getPerson_time()));
            nextAwardText.setText(lotteryInfo.getNextInfo());
            statusLayoutManager.showSuccessLayout();
        }

        @Override
        public void onError(VolleyError error) {
            hideLoading();
            showEmptyStatus();
        }

        @Override
        public void onFail(JSONObject errorJSON) {
            hideLoading();
            showEmptyStatus();
        }
    };

    private JsonListener<String> signInListener = new JsonListener<String>() {
        @Override
        public void onSuccess(Object o) {
            // Marks the selected sign-in entry as done and redraws the grid. The join button is
            // disabled after any successful sign-in.
            if (signInList != null && signInList.get(selectedIndex) != null) {
                signInList.get(selectedIndex).setIssign(true);
                recyclerView.refreshItems();
            }
            joinInButton.setEnabled(false);
            ToastUtils.showShort(R.string.punch_success);
        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onFail(JSONObject errorJSON) {

        }
    };

    private JsonListener<MyFortuneResponse> fortuneListener = new JsonListener<MyFortuneResponse>() {
        @Override
        public void onSuccess(Object o) {
            hideLoading();
            MyFortuneResponse response = (MyFortuneResponse) o;
            if (response == null) return;

            // The balance stays 0 when no wallet of type 1 exists; otherwise the first type-1
            // wallet wins, and the dialog opens with that value.
            double diamond = 0;
            List<MyFortuneResponse.Wallet> wallets = response.getWalletList();
            for (MyFortuneResponse.Wallet wallet : wallets) {
                if (wallet.getWallet_type() == 1) {
                    diamond = wallet.getWallet_num();
                    break;
                }
            }

            showJoinInDialog(diamond);
        }

        @Override
        public void onError(VolleyError error) {
            hideLoading();
        }

        @Override
        public void onFail(JSONObject errorJSON) {
            hideLoading();
        }
    };

    private JsonListener<Object> payBalanceListener = new JsonListener<Object>() {
        @Override
        public void onSuccess(Object o) {
            // Wallet payment opens no result page; it only reloads the summary and the issue list.
            ToastUtils.showShort(R.string.shop_pay_success_toast);

            loadLotteryInfo();
            loadIssues();
        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onFail(JSONObject errorJSON) {

        }
    };

    private JsonListener<SubmitOrder> orderListener = new JsonListener<SubmitOrder>() {
        @Override
        public void onSuccess(Object o) {
            // The order is stored before the null check so PayResultHandler sees the latest one; a
            // null order starts no payment.
            submitOrder = (SubmitOrder) o;
            if (submitOrder == null) return;

            startAlipay(submitOrder.getGoods_name(), submitOrder.getGoods_summary(), String.valueOf(submitOrder.getTotal_price()), submitOrder.getOrder_id());
        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onFail(JSONObject errorJSON) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ac_lottery;
    }

    @Override
    public ViewContainer createViewContainer() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The notice appears before the views are bound and before any data is requested.
        showStopDialog();

        // Runs xutils field injection; the views used here are still looked up by hand in
        // initViews.
        com.lidroid.xutils.ViewUtils.inject(this);
        initViews();
        loadData();

        UmengHelper.reportEventByKey(this, "Indiana_HomePage_visit");

        // Wraps the container so failures show the network error layout, whose retry reruns
        // loadData. The info listener uses this manager, which is assigned only after loadData
        // sends its requests, so those callbacks must run after initData returns.
        statusLayoutManager = new StatusLayoutManager
                .Builder(findViewById(R.id.ll_container))
                .setErrorLayout(com.melritix.app.base.R.layout.layout_network_error)
                .setOnRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry(View view) {
                        onNetworkRetry();
                    }
                })
                .build();
    }

    @Override
    public void onNetworkRetry() {
        loadData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The join button reopens the notice dialog.
        if (id == R.id.btn_join_in) {
            showStopDialog();
        } else if (id == R.id.iv_rules) {
            // The rules URL comes from the pool summary, so a tap does nothing until the summary
            // has loaded.
            if (lotteryInfo != null) {
                WebBridgeActivity.startWithUrl(this, lotteryInfo.getRole_url());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the listener fields after base teardown. Requests already sent keep the listener
        // objects they were given.
        issueListener = null;
        lotteryInfoListener = null;
        orderListener = null;
        fortuneListener = null;
        payBalanceListener = null;
        signInListener = null;
    }

    private void showJoinInDialog(double balance) {
        // One dialog is created lazily and then reused; later calls only update its balance before
        // showing it again.
        if (joinInDialog == null) {
            joinInDialog = new LotteryJoinInDialog(this, balance, new LotteryJoinInDialog.JoinInListener() {
                @Override
                public void onJoinInConfirmed(int multiple, int payType) {
                    handleJoinIn(multiple, payType);
                }
            });
        } else {
            joinInDialog.setBalance(balance);
        }
        joinInDialog.show();
    }

    private void handleJoinIn(int multiple, int payType) {
        // Pay type codes come from the dialog: 2 creates an order for Alipay, 1 pays from the
        // wallet, and any other value does nothing.
        if (payType == 2) {//支付宝
            createOrder(multiple);
        } else if (payType == 1) {//钱包
            payFromBalance(multiple);
        }
    }

    private void startAlipay(String body, String subject, String price, String orderId) {
        // Payment is started from the order id; the result reaches a PayResultHandler bound to
        // this activity.
        PayHelper pay = new PayHelper();
        pay.setResultHandler(new PayResultHandler(this));
        pay.payByOrderId(this, orderId);
    }

    private void payFromBalance(int multiple) {
        ApiManager.getInitialize().requestPayFromBalance(String.valueOf(multiple), WifiConfig.getApSn(), payType, payBalanceListener);
    }

    private void createOrder(int multiple) {
        // Sends the multiple both as a double amount and as a string count, for example 3.0 and
        // "3", together with the current issue id, so lotteryInfo must already be loaded.
        ApiManager.getInitialize().requestLotteryOrder(multiple * 1.0, String.valueOf(multiple), lotteryInfo.getIssue_id(), payType, orderListener);
    }

    private void showStopDialog() {
        // A non-cancelable notice. The close button only dismisses it, and the other button
        // navigates to the withdraw screen through ARouter.
        new AlertDialog.Builder(this)
                .setMessage(R.string.welfare_stop)
                .setNegativeButton(R.string.pay_menu_close, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.welfare_dialog_withdrawal, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    	ARouter.getInstance().build("/welfare/withdraw").navigation();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        // The back arrow finishes the screen, and the right icon opens the same withdraw route as
        // the notice.
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View button, View view) {
                finish();
            }

            @Override
            public void onRight2Clicked(View button, View view) {

            }

            @Override
            public void onRightClicked(View button, View view) {
            	ARouter.getInstance().build("/welfare/withdraw").navigation();
            }
        });
        titleBar.setRightImageViewResource(R.drawable.icon_fortune);
        titleBar.setRightVisibility(View.VISIBLE);

        myNumText = (TextView) findViewById(R.id.tv_my_num);
        moneyInPoolText = (TextView) findViewById(R.id.tv_money_in_pool);
        completeNumText = (TextView) findViewById(R.id.tv_complete_num);
        rulesImage = (ImageView) findViewById(R.id.iv_rules);
        rulesImage.setOnClickListener(this);
        nextAwardText = (TextView) findViewById(R.id.tv_next_award);
        issueGallery = findViewById(R.id.gallery);
        issueGallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.item_issue_spacing));
        joinInButton = (Button) findViewById(R.id.btn_join_in);
        joinInButton.setOnClickListener(this);
        recyclerWrap = (RelativeLayout)findViewById(R.id.ll_recycler_view_wrap);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setGridLayout(7, false, false);//一行显示7个
        informationText = (TextView) findViewById(R.id.tv_information);
        headImage = (ImageView) findViewById(R.id.iv_head_image);
        // Loads the header drawable through Glide, which keeps the original data in its disk
        // cache.
        Glide.with(this).load(Integer.valueOf(R.drawable.lottery)).diskCacheStrategy(DiskCacheStrategy.DATA).into(headImage);
    }

    private void loadData() {
        // Shows one loading indicator for both requests; only the info listener hides it.
        showLoading();
        loadLotteryInfo();
        loadIssues();
    }

    private void loadIssues() {
        ApiManager.getInitialize().requestEachIssue(issueListener);
    }

    private void loadLotteryInfo() {
        ApiManager.getInitialize().requestLotteryInfo(lotteryInfoListener);
    }

    private void showEmptyStatus() {
        // Any failure of the summary request shows the network error layout, which offers a retry.
        statusLayoutManager.showErrorLayout();
    }
}
