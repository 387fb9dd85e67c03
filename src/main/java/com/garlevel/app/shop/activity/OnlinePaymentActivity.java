/*
 * Shows the payment methods for one submitted order, lets the user pick one, and sends the payment
 * once the server confirms the order can still be bought. initView reads the order from the intent
 * and calls loadPayWays, which fills the shared payWays list and preselects selectedPayWay; list
 * taps change that selection and the shown total. A pay-button tap runs collectDuration, whose
 * success callback routes by the selected method's id to startAlipayPay, openPayWebPage or
 * payByBalance, and these can end by opening PaySuccessActivity with a PayToComplete. A
 * FlushPayWayEvent reloads the methods, and the countdown callback disables the pay button.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.FlushPayWayEvent;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.pay.alipay.PaymentHelper;
import com.garlevel.app.pay.bean.PayResult;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.PayToComplete;
import com.melritix.health.api.modules.shop.bean.PayWay;
import com.melritix.health.api.modules.shop.bean.ShopCanBuy;
import com.melritix.health.api.modules.shop.bean.SubmitOrder;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.event.ShopMyOrderListEvent;
import com.garlevel.app.shop.adapter.PayWayAdapter;
import com.garlevel.app.view.TimeCountDownView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class OnlinePaymentActivity extends BaseStatisticsActivity implements View.OnClickListener {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;

    @ViewInject(R.id.view_time_count_down)
    private TimeCountDownView countDownView;

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.total)
    private TextView totalText;

    @ViewInject(R.id.pay_button)
    private TextView payButton;

    /**
     * 支付方式
     */
    private PayWay selectedPayWay;

    /**
     * 动态数据
     */
    PayWayAdapter adapter;

    /**
     * The adapter is built on this same list object, so loadPayWays clears and refills it in place
     * rather than replacing it.
     */
    ArrayList<PayWay> payWays;
    /**
     * Stays null when the intent has no "Data" extra; collectDuration and the loading step check
     * for that.
     */
    SubmitOrder order;

    /**
     * 启动器
     * @param context
     */
    public static void start(Activity context, SubmitOrder submitOrder){
        // The screen is launched only when the login check returns true; otherwise nothing is
        // started.
        if(UserManager2.getInstance().checkLogin(context, true)){
            IntentManager.startActivity(context, new Intent(context, OnlinePaymentActivity.class).putExtra("Data", submitOrder),
                    5);
        }
    }

    @Override
    public boolean isNeedLogin() {
        // Login is already checked in start before this screen is launched.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, whatever the request code.
        if(resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            // An OK result for request code 4 is passed back as RESULT_OK and this screen closes,
            // so its caller sees the success too.
            case 4:
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_online_payment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);

        payWays = new ArrayList<>();
        if(getIntent() != null && getIntent().getSerializableExtra("Data") != null) {
            order = (SubmitOrder) getIntent().getSerializableExtra("Data");
        }
        adapter = new PayWayAdapter(this, payWays);
        listView.setAdapter(adapter);
        // The order's total price is shown first; it is replaced by the chosen method's pay money
        // once a method is selected.
        totalText.setText(getString(R.string.shop_money, order.getTotal_price()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (payWays.get(position)!= null) {
                    // For the method with id "3", the selection is refused when rest money is
                    // below pay money; for example rest "20.5" against pay 30.0 shows the
                    // insufficient-balance toast and keeps the old selection.
                    if (payWays.get(position).getId().equals("3") && Double.valueOf(Double.parseDouble(payWays.get(position).getRest_money())) < payWays.get(position).getPay_money()) {
//                        余额不足，提示用户要先充值
                        ToastUtils2.show(getContext(),R.string.balance_insufficient);
                    }else {
                        // Tapping the row that is already checked does nothing; otherwise the loop
                        // leaves exactly the tapped row checked.
                        if (!payWays.get(position).isCheck()) {
                            selectedPayWay = payWays.get(position);
                            totalText.setText(getString(R.string.shop_money, payWays.get(position).getPay_money()));
                            for (int i = 0; i<payWays.size(); i ++){
                                if (i != position) {
                                    payWays.get(i).setIsCheck(false);
                                }else {
                                    payWays.get(i).setIsCheck(true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Methods are only requested when an order was passed in, since the request needs its
        // order id.
        if (order != null) {
            totalText.setText(getContext().getString(R.string.shop_money, order.getTotal_price()));
            loadPayWays();

        }
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View title) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View title) {

            }

            @Override
            public void onRight2Clicked(View v, View title) {

            }
        });
        // Registration lets onEventMainThread receive FlushPayWayEvent; onDestroy unregisters to
        // match.
        EventBusManager.register(this);
    }

    @Override
    @OnClick({R.id.pay_button})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pay_button:
                    // The button is made unclickable before the server check to block repeated
                    // taps; every branch of collectDuration makes it clickable again.
                    payButton.setClickable(false);
                    collectDuration();
                break;
        }
    }

    /**
     * Inner (non-static) so it can read order and selectedPayWay and start the next screen; only
     * messages with what == 1, carrying the raw result string, are handled.
     */
    public class PayResultHandler extends Handler{
        private android.content.Context context;

        public PayResultHandler(Context context){
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // "9000" shows the success toast and, when an order and a non-empty method
                    // list exist, refreshes the order list and opens the result screen with the
                    // success flag true; "8000" only shows a toast and stays here; any other
                    // status opens the same screen with the flag false.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils2.show(getContext(), getResources().getString(R.string.shop_pay_success_toast));
                        if (order != null && payWays != null && payWays.size() > 0) {
                            EventBusManager.post(new ShopMyOrderListEvent());
                            PayToComplete completeOrder = new PayToComplete(selectedPayWay.getPay_money(), order.getOrder_id(), selectedPayWay.getPay_name(), true, order.getCategory());
                            completeOrder.setCard(order.getOrderDTO());
                            PaySuccessActivity.start(OnlinePaymentActivity.this, completeOrder);
                        }
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        ToastUtils2.show(getContext(), "支付结果确认中");
                    } else {
                        ToastUtils2.show(getContext(), getResources().getString(R.string.submit_orders_failure_toast));
                        PayToComplete completeOrder = new PayToComplete(selectedPayWay.getPay_money(), order.getOrder_id(), selectedPayWay.getPay_name(), false, order.getCategory());
                        completeOrder.setCard(order.getOrderDTO());
                        PaySuccessActivity.start(OnlinePaymentActivity.this, completeOrder);
                    }
                    break;
            }
        }
    }

    /**
     * 开始支付宝支付
     */
    private void startAlipayPay(String goodsName, String bodyDesc, String price, String order_id) {
        // A new helper is made for each payment, with a handler bound to this activity, so its
        // result arrives at PayResultHandler.
        PaymentHelper alipayUtils = new PaymentHelper();
        alipayUtils.setHandler(new PayResultHandler(this));
        alipayUtils.pay(this, goodsName, bodyDesc, price, order_id);
    }

    /**
     * Error and fail callbacks only hide the loading view; only success posts MyFortuneChangeEvent
     * and opens the result screen.
     */
    private void payByBalance(final String orderNum) {
        showLoading();
        ApiManager.getInitialize().requestPayByBalance(orderNum, new JsonListener<Object>() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoading();
                ToastUtils2.show(getApplicationContext(), getResources().getString(R.string.shop_pay_success_toast));
                EventBusManager.post( new MyFortuneChangeEvent());
                PayToComplete completeOrder = new PayToComplete(selectedPayWay.getPay_money(), order.getOrder_id(), selectedPayWay.getPay_name(), true, order.getCategory());
                completeOrder.setCard(order.getOrderDTO());
                PaySuccessActivity.start(OnlinePaymentActivity.this, completeOrder);
            }
        });
    }

    private void openPayWebPage(String url) {
        // Every literal '+' becomes "%2B" so it isn't decoded as a space in a query string; for
        // example "a+b" is passed on as "a%2Bb".
        WebBridgeActivity.show(this, url.replaceAll("\\+", "%2B"));
    }

    /**
     * 判断用户是否能够购买，包括库存检测、活动时间检测等等
     */
    void collectDuration() {
        // The server check needs both an order and a selected method; without either, a failure
        // toast is shown and the button is made clickable again.
        if (order != null && selectedPayWay!= null) {
            showLoading();
            // Pay money is sent as a string by concatenation, so 30.0 is sent as "30.0".
            ApiManager.getInitialize().requestIsEnoughBuy(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), order.getId(), order.getOrder_id(), selectedPayWay.getId(), selectedPayWay.getPay_money() + "", new JsonListener<ShopCanBuy>() {
                @Override
                public void onError(VolleyError error) {
                    payButton.setClickable(true);
                    hideLoading();
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    payButton.setClickable(true);
                    hideLoading();
                }

                @Override
                public void onSuccess(Object o) {
                    payButton.setClickable(true);
                    hideLoading();
                    ShopCanBuy shopCanBuy = (ShopCanBuy) o;
                    if (shopCanBuy != null) {
                        // The server message is shown when buying is refused; the generic failure
                        // toast is reached only when buying is allowed but no method is selected.
                        if (shopCanBuy.isCanBuy() && selectedPayWay != null) {
                            // An id other than "1", "2" or "3" starts no payment.
                            switch (selectedPayWay.getId()) {
                                case "1":
                                    startAlipayPay(order.getGoods_name(), order.getGoods_summary(), selectedPayWay.getPay_money() + "", order.getOrder_id());
                                    break;
                                case "2":
                                    // The web payment URL comes from the server's reply, not from
                                    // the method itself.
                                    openPayWebPage(shopCanBuy.getZh_url());
                                    break;
                                case "3":
                                    payByBalance(order.getOrder_id());
                                    break;
                            }
                        } else if (!shopCanBuy.isCanBuy()) {
                            ToastUtils2.show(getContext(), shopCanBuy.getMes());
                        }else{
                            ToastUtils2.show(getContext(), getResources().getString(R.string.submit_orders_failure_toast));
                        }
                    }
                }
            });

        } else {
            ToastUtils2.show(getContext(), getResources().getString(R.string.submit_orders_failure_toast));
            payButton.setClickable(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 拉取支付方式
     */
    void loadPayWays() {
        showLoading();
        // Also run again on FlushPayWayEvent, so each reply replaces the whole list and redoes the
        // default selection.
        ApiManager.getInitialize().requestpayWay(UserManager2.getInstance().getUserId(), order.getOrder_id(), new JsonListener<PayWay>() {
            @Override
            public void onError(VolleyError error) {
                payButton.setClickable(true);
                hideLoading();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                payButton.setClickable(true);
                hideLoading();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoading();
                ArrayList<PayWay> list = (ArrayList<PayWay>) o;
                payButton.setClickable(true);
                if (list != null && list.size() > 0) {
                    payWays.clear();
                    payWays.addAll(list);
                    // The first method is preselected unless it is id "3" with rest money below
                    // pay money; then the second is chosen if present. For example rest "10" with
                    // pay 25 selects the second. A lone method of that kind selects nothing and
                    // leaves selectedPayWay as it was.
                    if (list.get(0).getId().equals("3")) {
//                        首个为余额则检测够不够支付 否则检测下一个
                        if (Double.valueOf(Double.parseDouble(list.get(0).getRest_money())) < list.get(0).getPay_money()) {
                            if (list.size() > 1) {
                                list.get(1).setIsCheck(true);
                                selectedPayWay = payWays.get(1);
                            }
                        }else {
                            list.get(0).setIsCheck(true);
                            selectedPayWay = payWays.get(0);
                        }
                    }else {
                        list.get(0).setIsCheck(true);
                        selectedPayWay = payWays.get(0);
                    }
                    // Shows the second method's pay money when it was checked, else the first's.
                    totalText.setText(getString(R.string.shop_money, (list.size() > 1 && list.get(1).isCheck() ? list.get(1) : list.get(0)).getPay_money()));
                }

                // The remaining time is taken in seconds and converted to milliseconds, so 900
                // becomes 900000.
                if (selectedPayWay != null) {
                    long time = selectedPayWay.getSurplus_time() * 1000L;

                    countDownView.setSurplusTime("支付剩余时间:%02d分%02d秒", time);
                    // The callback holds this activity only weakly; see CountDownCallbackImpl.
                    countDownView.setCallback(new CountDownCallbackImpl(OnlinePaymentActivity.this));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Static with a WeakReference so the countdown view does not keep this activity reachable; if
     * the activity is already gone, the callback does nothing.
     */
    private static class CountDownCallbackImpl implements TimeCountDownView.CountdownCallback {

        private WeakReference<OnlinePaymentActivity> activityRef;

        public CountDownCallbackImpl(OnlinePaymentActivity activity) {
            activityRef = new WeakReference<OnlinePaymentActivity>(activity);
        }

        @Override
        public void onOrderCancelled() {
            OnlinePaymentActivity activity = activityRef.get();
            if(activity != null) {
                // Disabling the button stops clicks even though later server callbacks set it
                // clickable again, since those do not re-enable it.
                activity.payButton.setEnabled(false);
                activity.payButton.setClickable(false);
            }
        }
    }

    /**
     * Called for each FlushPayWayEvent while registered; synchronized on the activity, and it
     * reloads the methods for the current order.
     */
    public synchronized void onEventMainThread(FlushPayWayEvent event){
        loadPayWays();
    }
}
