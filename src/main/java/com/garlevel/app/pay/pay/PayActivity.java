/*
 * Runs the order payment screen. It reads the order extra from the launching intent, injects an
 * OrderPayPresenter through DaggerPayComponent, and has the presenter load the unpaid order, which
 * is shown as an amount, an item list and a countdown. The user picks Alipay or WeChat and
 * submits. payWithAlipay and payWithWechat start the matching SDK. The Alipay result comes back
 * through PayResultHandler and the WeChat result through an EventBus BaseResp, and a success in
 * either case asks the presenter to refresh the order. The success callbacks route onward by goods
 * type, and a finished countdown blocks payment behind a dialog.
 */
package com.garlevel.app.pay.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.pay.PayTypeNames;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.PayResult;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.bean.UnPaidOrder;
import com.garlevel.app.pay.bean.UnPaidOrderNew;
import com.garlevel.app.pay.payment.PayHelper;
import com.garlevel.app.pay.paysuccess.PaySuccessActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, PayContract.View2 {
    /**
     * Set by PayActivityMembersInjector during onCreate, so it must not be private. It stays null
     * until inject runs.
     */
    @Inject
    OrderPayPresenter presenter;

    /**
     * 剩余支付时间
     */
    private TextView remainingTimeView;
    /**
     * 展示支付金额
     */
    private TextView amountView;
    private RelativeLayout rootLayout;
    private RelativeLayout alipayLayout;
    private ImageView alipayChecker;
    private RelativeLayout wechatLayout;
    private ImageView wechatChecker;
    private TextView submitButton;
    private RecyclerView itemRecycler;
    private PayItemAdapter payItemAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Created only when the loaded order still has time left. onDestroy cancels it.
     */
    private RemainingTimeTimer countDownTimer;
    /**
     * Kept so that onDestroy can dismiss the timeout dialog if it is still showing.
     */
    private Dialog dialog;
    private OrderExtra orderExtra;
    /**
     * Defaults to true when the intent lacks the extra. It gates jumpToOrderDetail.
     */
    private boolean backToOrderDetail;
    /**
     * The value 1 makes autoSubmitOrder press submit for non-standard goods and makes
     * setBackResult report is_back. It is 0 when the extra is absent.
     */
    private int fromType;

    /**
     * Uses fromType 0 and always goes back to the order detail.
     */
    public static void startPay(Activity activity, OrderExtra orderExtra, int requestCode) {
        startPayForResult(activity, orderExtra, 0, true, requestCode);
    }

    /**
     * The three extras written here are the ones onCreate reads back. The caller receives the
     * outcome in onActivityResult under requestCode.
     */
    public static void startPayForResult(Activity activity, OrderExtra orderExtra, int fromType, boolean backToOrderDetail, int requestCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("extra_order_param", orderExtra);
        intent.putExtra("extra_from", fromType);
        intent.putExtra("extra_back_to_order_detail", backToOrderDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPayWithBackOption(Activity activity, OrderExtra orderExtra, boolean backToOrderDetail, int requestCode) {
        startPayForResult(activity, orderExtra, 0, backToOrderDetail, requestCode);
    }

    /**
     * Starts PaySuccessActivity 200 ms later on a Handler bound to the calling thread's looper,
     * not at once.
     */
    private void openPaySuccess(final PreOrder order) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PaySuccessActivity.start(PayActivity.this, order);
            }
        }, 200);
    }

    /**
     * Must run after injection and findViews, because it uses the presenter for standard goods and
     * needs the widgets. Pay mode 2 on the order extra preselects Alipay, and any other value
     * preselects WeChat.
     */
    private void setupViews() {
        submitButton.setText(R.string.pay_string);
        statusLayoutManager = new StatusLayoutManager.Builder(rootLayout).build();
        (2 == orderExtra.getPayMode() ? alipayChecker : wechatChecker).setSelected(true);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        payItemAdapter = new PayItemAdapter();
        payItemAdapter.bindToRecyclerView(itemRecycler);

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            presenter.loadOrderDetailUrl();
        }
        if (orderExtra.getGoodsType() == 400
                || orderExtra.getGoodsType() == 13) {
            com.melritix.app.statistics.tracking.Reporter.trackPage("pay_read_order_pv");
        }
    }

    /**
     * Calls setResult before finish so the caller receives RESULT_OK.
     */
    private void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Only request code 68 with RESULT_OK closes this screen as a success. Every other
                // result is ignored.
                case 68:
                    finishWithSuccess();
                    break;
            }
        }
    }

    /**
     * 上报支付事件给umeng
     *
     * @param eventKey eventKey
     */
    private void trackPayEvent(String eventKey) {
        Map<String, String> params = new HashMap<>(5);
        int quantity;
        // Returns without reporting if the presenter has not yet loaded the order for this goods
        // type. Standard goods report the name, plus price and count from the first SKU only.
        // Other goods report name, money, spec and quantity.
        if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            UnPaidOrderNew unPaidOrderNew = presenter.getUnPaidOrderNew();
            if (unPaidOrderNew == null) {
                return;
            }
            params.putAll(UmengHelper.buildNameParam(unPaidOrderNew.getTradeTitle()));
            if (!ListUtils.isEmpty(unPaidOrderNew.getSkuList())) {
                UnPaidOrderNew.SkuListBean skuListBean = unPaidOrderNew.getSkuList().get(0);
                params.putAll(UmengHelper.buildPriceParam(skuListBean.getGoodsPriceStr()));
                quantity = skuListBean.getGoodsCount();
                params.putAll(UmengHelper.buildAmountParam(String.valueOf(quantity)));
            }
        } else {
            UnPaidOrder unPaidOrder = presenter.getUnPaidOrder();
            if (unPaidOrder == null) {
                return;
            }
            params.putAll(UmengHelper.buildNameParam(unPaidOrder.getGoodsTitle()));
            params.putAll(UmengHelper.buildPriceParam(unPaidOrder.getOrderMoney()));
            params.putAll(UmengHelper.buildFormatParam(unPaidOrder.getGoodsSepc()));
            quantity = unPaidOrder.getQuantity();
            params.putAll(UmengHelper.buildAmountParam(String.valueOf(quantity)));
        }
        // Stays null when the pay mode is neither 2 nor 3, and that null is passed to the pay mode
        // parameter builder unchanged.
        String payModeName = null;
        int payModeRes;
        if (presenter.getPayMode() == 2) {
            payModeRes = R.string.pay_mode_ali;
            payModeName = getString(payModeRes);
        } else if (presenter.getPayMode() == 3) {
            payModeRes = R.string.pay_mode_wechat;
            payModeName = getString(payModeRes);
        }
        params.putAll(UmengHelper.buildPayModeParam(payModeName));
        params.putAll(UmengHelper.buildSortParam(PayTypeNames.typeName(orderExtra.getGoodsType())));

        UmengHelper.reportEventWithParams(this, eventKey, params);
    }

    private void jumpToOrderDetail() {
        // Does nothing unless backToOrderDetail is set and an order id exists. Standard goods open
        // the presenter's web URL only when it is non-empty. Other goods route to /pay/orderDetail
        // with the same order extra.
        if (!backToOrderDetail) {
            return;
        }
        if (TextUtils.isEmpty(orderExtra.getOrderId())) {
            return;
        }
        if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            if (!TextUtils.isEmpty(presenter.getWebUrl())) {
                WebBridgeActivity.startWithUrl(this, presenter.getWebUrl());
            }
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/pay/orderDetail")
                    .withParcelable("extra_order_param", orderExtra)
                    .navigation();
        }
    }

    private void showTimeoutDialog() {
        // The only button closes the screen. The dialog is stored in the field so onDestroy can
        // dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.pay_order_time_out)
                .setMessage(R.string.pay_order_time_out_desc)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    private void setBackResult() {
        // Marks the result as a back navigation when the screen was opened with fromType 1 or from
        // an H5 confirm. Callers run it before finish so the result is delivered.
        if (1 == fromType || orderExtra.isFormH5Conirm()) {
            Intent intent = new Intent();
            intent.putExtra("is_back", true);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    //-----------------PayContract View----------------------------

    @Override
    public void payWithAlipay(String alipayParam) {
        // The handler takes the looper of the thread that calls this method and receives the
        // Alipay outcome as message 1.
        PayHelper payHelper = new PayHelper();
        payHelper.setResultHandler(new PayResultHandler(PayActivity.this));
        // Pay channel 0 is used here and 1 for WeChat below. Each call wraps the SDK parameter
        // string and the original goods type in a new OrderExtra.
        payHelper.pay2(PayActivity.this, new OrderExtra(alipayParam, orderExtra.getGoodsType()), 0);
    }

    @Override
    public void payWithWechat(String wechatParam) {
        // No result handler is set here, because the WeChat outcome arrives through
        // onEventMainThread.
        new PayHelper().pay2(this, new OrderExtra(wechatParam, orderExtra.getGoodsType()), 1);
    }

    @Override
    public void onPaySuccessOrder(UnPaidOrder unPaidOrder) {
        handlePaySuccess(unPaidOrder);
    }

    @Override
    public void onPaySuccessOrderNew(UnPaidOrderNew unPaidOrderNew) {
        handlePaySuccessNew(unPaidOrderNew);
    }

    @Override
    public void onPayTimeout() {
        //过期后不允许支付
        submitButton.setEnabled(false);
        showTimeoutDialog();
    }

    @Override
    public void onContentLoaded(String orderDetailUrl) {
        // Only switches the status layout to its content view.
        statusLayoutManager.showContent();
    }

    @Override
    public void autoSubmitOrder() {
        // Simulates a tap on submit, so the same tracking and reportPayResult path runs as for a
        // real tap.
        if (fromType == 1 && !PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            submitButton.performClick();
        }
    }

    @Override
    public void onUnPaidOrderLoaded(UnPaidOrder unPaidOrder) {
        // A zero rest time shows the zero text and starts no timer, so onPayTimeout is never
        // reached from here.
        if (unPaidOrder.getRestPayTime() == 0) {
            remainingTimeView.setText(getString(R.string.pay_format_remaining_time_zero));
        } else {
            // restPayTime is in seconds. For example, 900 becomes 900000 ms, ticking every 1000
            // ms.
            countDownTimer = new RemainingTimeTimer(unPaidOrder.getRestPayTime() * 1000, 1000, PayActivity.this);
            countDownTimer.start();
        }
        String orderMoney;
        // Standard goods show orderMoney, and other goods show actualMoney.
        if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            //standard goods
            orderMoney = unPaidOrder.getOrderMoney();
        } else {
            orderMoney = unPaidOrder.getActualMoney();
        }
        amountView.setText(getString(R.string.pay_format_money, orderMoney));
        // The adapter casts every item to UnPaidOrderNew.SkuListBean, so the presenter's list must
        // hold that type.
        payItemAdapter.setNewData(presenter.buildOrderDetailList(this));
    }

    @Override
    public void onUnPaidOrderNewLoaded(UnPaidOrderNew unPaidOrder) {
        if (unPaidOrder.getTimeRemaining() == 0) {
            remainingTimeView.setText(getString(R.string.pay_format_remaining_time_zero));
        } else {
            // Unlike restPayTime, getTimeRemaining is passed through unchanged as milliseconds.
            countDownTimer = new RemainingTimeTimer(unPaidOrder.getTimeRemaining(), 1000, PayActivity.this);
            countDownTimer.start();
        }
        String orderMoney;
        orderMoney = unPaidOrder.getPayAmountStr();
        amountView.setText(getString(R.string.pay_format_money, orderMoney));
        payItemAdapter.setNewData(presenter.buildSkuList(this));
    }

    /**
     * 支付成功
     *
     * @param unPaidOrderNew 支付成功之后的返回
     */
    public void handlePaySuccessNew(UnPaidOrderNew unPaidOrderNew) {
        ToastUtils.showShort(R.string.pay_title_pay_success);
        // A second, longer toast appears only when the reserve date is invalid and a message for
        // it exists.
        if (!unPaidOrderNew.isReserveDateValid() && !TextUtils.isEmpty(unPaidOrderNew.getInvalidReserveDateToast())) {
            ToastUtils.showLong(unPaidOrderNew.getInvalidReserveDateToast());
        }
        // Goods type 200 finishes with RESULT_OK, opens /app/main, then opens
        // /healthManage/reservationList, and on arrival opens the success URL in a web page.
        if (200 == orderExtra.getGoodsType()) {
            finishWithSuccess();
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main").navigation(PayActivity.this);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/healthManage/reservationList").navigation(this,
                    new com.alibaba.android.arouter.facade.callback.NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            WebBridgeActivity.startWithUrl(PayActivity.this, presenter.getUnPaidOrderNew().getPaySuccessTargetUrl());
                        }
                    });
        } else if (300 == orderExtra.getGoodsType() || 400 == orderExtra.getGoodsType()) {
            // Types 300 and 400 open /app/main and then the success URL on arrival. This branch
            // does not finish this screen.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main").navigation(PayActivity.this, new com.alibaba.android.arouter.facade.callback.NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    WebBridgeActivity.startWithUrl(PayActivity.this, presenter.getUnPaidOrderNew().getPaySuccessTargetUrl());
                }
            });
        } else {
            // Any other type builds a PreOrder from the trade fields, using the trade type for
            // both goods type and trade type. It takes the detail URL from the presenter's order,
            // then opens the success screen after the 200 ms delay.
            PreOrder preOrder = new PreOrder();
            preOrder.setOrderId(unPaidOrderNew.getTradeId());
            preOrder.setGoodsTitle(unPaidOrderNew.getTradeTitle());
            preOrder.setGoodsType(unPaidOrderNew.getTradeType());
            preOrder.setTradeType(unPaidOrderNew.getTradeType());
            preOrder.setDetailUrl(presenter.getUnPaidOrderNew().getPaySuccessTargetUrl());
            openPaySuccess(preOrder);
        }
        // Tracked after routing. trackPayEvent reads the order from the presenter, not from the
        // argument.
        trackPayEvent("paySuc_enter");
    }

    /**
     * 支付成功
     *
     * @param unPaidOrder 支付成功之后的返回
     */
    public void handlePaySuccess(UnPaidOrder unPaidOrder) {


        if (presenter.isSpecialGoodsType()) {
            //申请成功则直接弹toast
            ToastUtils.showShort(R.string.pay_success_application);
        }
        // Here the event is tracked before the success screen is scheduled.
        trackPayEvent("paySuc_enter");
        PreOrder preOrder = new PreOrder();
        preOrder.setOrderId(unPaidOrder.getOrderId());
        preOrder.setGoodsTitle(unPaidOrder.getGoodsTitle());
        preOrder.setGoodsType(unPaidOrder.getGoodsType());
        preOrder.setProductId(unPaidOrder.getProductId());
        openPaySuccess(preOrder);
    }


    /**
     * Before finishing, back optionally jumps to the order detail, sets the is_back result and
     * reports pay_return.
     */
    @Override
    public void onBackPressed() {
        jumpToOrderDetail();
        setBackResult();
        UmengHelper.reportEventByKey(this, "pay_return");
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_alipay_pay) {
            //switch alipay
            if (!presenter.setPayMode(2)) {
                //不能切换
                return;
            }
            // Reached only when setPayMode accepted the switch. Otherwise both checkers keep their
            // state.
            alipayChecker.setSelected(true);
            wechatChecker.setSelected(false);
        } else if (id == R.id.rl_wechat_pay) {
            //switch wechat
            if (!presenter.setPayMode(3)) {
                return;
            }
            wechatChecker.setSelected(true);
            alipayChecker.setSelected(false);
        } else if (id == R.id.btn_submit_order) {
            // The confirm event is sent before the presenter acts on the tap.
            trackPayEvent("pay_confirm");
            presenter.reportPayResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        orderExtra = getIntent().getParcelableExtra("extra_order_param");
        fromType = getIntent().getIntExtra("extra_from", 0);
        super.onCreate(savedInstanceState);

        UmengHelper.reportEventByKey(this, "pay_enter");

        backToOrderDetail = getIntent().getBooleanExtra("extra_back_to_order_detail", true);
        // Without an order or order id the screen closes before injection, so presenter stays
        // null.
        if (orderExtra == null || TextUtils.isEmpty(orderExtra.getOrderId())) {
            //order data valid or not
            finish();
            return;
        }

        // Injection must come before setupViews and reloadOrder, since both use the presenter.
        // EventBus registration lets WeChat results reach onEventMainThread.
        DaggerPayComponent.builder().setPageModule(new PayModule(this, orderExtra)).build().inject(this);
        setupViews();
        presenter.reloadOrder();
        EventBusManager.register(this);
    }

    @Override
    public void onCreateMenu(ActionBar bar) {
        super.onCreateMenu(bar);
        // The toolbar back path mirrors onBackPressed but reports pay_return first, then defers to
        // the base BackAction.
        bar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                UmengHelper.reportEventByKey(PayActivity.this, "pay_return");
                jumpToOrderDetail();
                setBackResult();
                super.performAction(view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //解绑
        EventBusManager.unregister(this);
        if (dialog != null && dialog.isShowing()) {
            //避免因dialog掉出界面
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 微信支付之后回调
     *
     * @param resp onResp回调
     */
    public void onEventMainThread(BaseResp resp) {
        // ERR_OK asks the presenter to refresh the order. Any other code, cancel included, shows
        // the failure toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                presenter.refreshOrder();
                break;
            default:
                ToastUtils.showShort(R.string.pay_alipay_fail);
                break;
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        amountView = (TextView) findViewById(R.id.tv_buyer_pay_amount_bottom);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        remainingTimeView = (TextView) findViewById(R.id.tv_pay_time_remaining);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay_pay);
        alipayChecker = (ImageView) findViewById(R.id.iv_alipay_checker);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechat_pay);
        wechatChecker = (ImageView) findViewById(R.id.iv_wechat_checker);
        submitButton = (TextView) findViewById(R.id.btn_submit_order);
        itemRecycler = (RecyclerView) findViewById(R.id.rv_item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_activity_online_pay;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with subscribe in onResume, so the presenter's work runs only while the screen is
        // in the foreground.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    /**
     * Counts down the pay window while holding only a weak reference to the activity, so a running
     * timer does not keep a destroyed screen alive. Each callback returns early once the activity
     * is gone.
     */
    private static class RemainingTimeTimer extends CountDownTimer {
        private WeakReference<PayActivity> activityRef;

        public RemainingTimeTimer(long millisInFuture, long countDownInterval, PayActivity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            PayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Writes "00" for both minute and second before the timeout handling disables submit
            // and shows the dialog.
            activity.remainingTimeView.setText(activity.getString(R.string.pay_format_remaining_time, "00", "00"));
            activity.onPayTimeout();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            PayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Example: 3725000 ms is 3725 s, which gives second 5, minute 62 % 60 = 2 and hour 1,
            // shown with the three-field format as 01, 02, 05. At 125000 ms the hour is 0, hourStr
            // stays null, and the two-field format gets 02 and 05.
            int second = (int) (millisUntilFinished / 1000 % 60);
            int minute = (int) (millisUntilFinished / 1000 / 60 % 60);
            int hour = (int) (millisUntilFinished / 1000 / 60 / 60);
            String hourStr = null;
            if (hour != 0) {
                // Only hours below 10 get zero padding, so 12 stays 12, and hours are not capped
                // at 24.
                if (hour < 10) {
                    hourStr = "0" + String.valueOf(hour);
                } else {
                    hourStr = String.valueOf(hour);
                }
            }
            String minuteStr;
            if (minute < 10) {
                minuteStr = "0" + String.valueOf(minute);
            } else {
                minuteStr = String.valueOf(minute);
            }
            String secondStr;
            if (second < 10) {
                secondStr = "0" + String.valueOf(second);
            } else {
                secondStr = String.valueOf(second);
            }
            if (TextUtils.isEmpty(hourStr)) {
                activity.remainingTimeView.setText(activity.getString(R.string.pay_format_remaining_time, minuteStr, secondStr));
            } else {
                activity.remainingTimeView.setText(activity.getString(R.string.pay_format_remaining_time2, hourStr, minuteStr, secondStr));
            }
        }
    }

    /**
     * The weak reference lets the handler outlive the activity without holding it. Messages other
     * than 1 are ignored.
     */
    private static class PayResultHandler extends Handler {
        private WeakReference<PayActivity> activityRef;

        public PayResultHandler(PayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    PayResult result = new PayResult((String) msg.obj);
                    String resultStatus = result.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.presenter.refreshOrder();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        ToastUtils.showShort(TextUtils.equals(resultStatus, "8000") ? R.string.pay_alipay_result_not_return : R.string.pay_alipay_fail);
                    }
                    break;
            }
        }
    }
}
