/*
 * Payment confirmation screen for an OrderItem that start() passes as the serializable "info_key"
 * extra. It shows the order id, name, unit price (money divided by quantity), count and total. The
 * three payment options have check icons that the select methods keep exclusive, recording the
 * choice in payMethod: 1 Alipay, 2 mobile bill, 3 WeChat. Only Alipay goes ahead. After a network
 * check for used orders, submitOrder asks the server through OrderCanPay whether the order can be
 * paid. An allowed code starts PaymentHelper, whose result reaches PayResultHandler. On success
 * the handler broadcasts an order change and opens PaySuccessActivity; on failure it opens
 * PaySuccessActivity with a failure flag.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlevel.app.pay.bean.PayResult;
import com.melritix.app.health.base.pay.alipay.PaymentHelper;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.OrderItem;
import com.melritix.health.api.bean.SpeedCardDetailItem;
import com.melritix.health.api.modules.shop.bean.PayToComplete;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.net.ResponseCallback;
import com.garlevel.app.net.https.HttpRequest;
import com.garlevel.app.net.https.HttpResponse;
import com.garlevel.app.score.request.OrderCanPay;
import com.garlevel.app.shop.activity.PaySuccessActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {

    @ViewInject(R.id.order_pay_activity_titlebar)
    private CommonTitle titleBar;
    @ViewInject(R.id.tv_orderid)
    private TextView orderIdText;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_count)
    private TextView countText;
    @ViewInject(R.id.tv_total)
    private TextView totalText;
    @ViewInject(R.id.container_alipay)
    private View alipayContainer;
    @ViewInject(R.id.container_weixin_pay)
    private View weixinContainer;
    @ViewInject(R.id.container_yidong_pay)
    private View mobileContainer;

    @ViewInject(R.id.btn_submit)
    private Button submitButton;

    /**
     * The three check icons are looked up inside their containers, the mobile one in initMobilePay
     * and the others in onCreate, before any click can reach the select methods.
     */
    private ImageButton alipayCheck;
    private ImageButton weixinCheck;
    private ImageButton mobileCheck;

    private TextView mobileTitle;
    private TextView mobileHint;
    /**
     * 1 Alipay, 2 mobile bill, 3 WeChat; it starts at 1, so selectAlipay does nothing until
     * another option has been chosen.
     */
    private int payMethod = 1;

    /**
     * Read from the intent in onCreate; used by the submit check, submitOrder and
     * PayResultHandler.
     */
    private OrderItem orderItem = null;


    /**
     * Shared by the container views; its switch selects by container id.
     */
    private PaymentClickListener clickListener = new PaymentClickListener();

    /**
     * A null context is ignored; the order is passed as a serializable extra and read back under
     * the same key.
     */
    public static void start(Context context, OrderItem orderItem) {
        if (context != null) {
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("info_key", orderItem);
            context.startActivity(intent);
        }
    }

    /**
     * 初始化手机支付的选项
     */
    void initMobilePay() {
        // The mobile container shares the click listener, and its icon starts unchecked.
        mobileContainer.setOnClickListener(clickListener);
        mobileCheck = (ImageButton) mobileContainer.findViewById(R.id.ib_check);
        mobileTitle = (TextView) mobileContainer.findViewById(R.id.tv_title);
        mobileHint = (TextView) mobileContainer.findViewById(R.id.tv_hint);
        mobileTitle.setText("手机话费支付");
        mobileHint.setText("目前仅支持中国移动话费支付");
        mobileCheck.setImageResource(R.drawable.score_ic_pay_unchecked);
        mobileCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMobile();
            }
        });
    }

    /**
     * 支付宝支付
     */
    protected void startPayment(String name, String desc, String amount, String orderID) {
        // A new helper is created for each payment; its results come back to PayResultHandler as
        // messages with what == 1.
        PaymentHelper paymentHelper = new PaymentHelper();
        paymentHelper.setHandler(new PayResultHandler(this));
        paymentHelper.pay(OrderPayActivity.this, name, desc, amount, orderID);

    }


    void selectAlipay() {
        // Selecting the current method does nothing; otherwise its icon is checked and the other
        // two are unchecked.
        if (payMethod != 1) {
            alipayCheck.setImageResource(R.drawable.score_ic_pay_checked);
            weixinCheck.setImageResource(R.drawable.score_ic_pay_unchecked);
            mobileCheck.setImageResource(R.drawable.score_ic_pay_unchecked);
            payMethod = 1;
        }
    }

    void selectWeixin() {
        if (payMethod != 3) {
            weixinCheck.setImageResource(R.drawable.score_ic_pay_checked);
            alipayCheck.setImageResource(R.drawable.score_ic_pay_unchecked);
            mobileCheck.setImageResource(R.drawable.score_ic_pay_unchecked);
            payMethod = 3;
        }
    }

    void selectMobile() {
        if (payMethod != 2) {
            mobileCheck.setImageResource(R.drawable.score_ic_pay_checked);
            weixinCheck.setImageResource(R.drawable.score_ic_pay_unchecked);
            alipayCheck.setImageResource(R.drawable.score_ic_pay_unchecked);
            payMethod = 2;
        }
    }

    /**
     * 提交订单申请
     */
    protected void submitOrder() {
        // Asks the server, by order id, whether this order can be paid before any payment starts.
        HttpRequest request = new OrderCanPay(orderItem.getOrder_id());
        request.setUrl("");
        request.setCallback(new ResponseCallback(true) {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    try {
                        JSONObject jo = (JSONObject) response.getData();
                        String code = jo.getString("code");

                        // Code "20024" blocks a used order but lets an unused one pay; e.g. isUsed
                        // false with "20024" starts payment, while isUsed true with "20024" only
                        // shows a toast.
                        if (orderItem.isUsed() && code.equals("20024")) {
                            ToastUtils2.show(getContext(), "您已经加速！");
                            return;
                        }

                        if (code.equals("20024") || code.equals("0")) {
                            startPayment(
                                    orderItem.getScore_goods_name(),
                                    orderItem.getScore_goods_desc(),
                                    String.valueOf(orderItem.getOrder_money()),
                                    orderItem.getOrder_id());
                        } else if (code.equals("20025")) {
                            ToastUtils2.show(getContext(), "您连接的不是星桥的热点，不需要兑换加速！");
                        } else {
                            // Any other code shows the server's errorMsg; a JSON parse error is
                            // only printed and shows nothing.
                            ToastUtils2.show(getContext(), jo.getString("errorMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        request.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ViewUtils.inject(this);

        // The extra must be present, since orderItem is used right away.
        orderItem = (OrderItem) getIntent().getSerializableExtra("info_key");
        orderIdText.setText(orderItem.getOrder_id());
        nameText.setText(orderItem.getScore_goods_name());
        // Unit price is total money divided by quantity, e.g. 10 and 2 give 5, followed by the
        // yuan suffix.
        priceText.setText(orderItem.getOrder_money() / orderItem.getQuantity() + getString(R.string.yuan));
        countText.setText(String.valueOf(orderItem.getQuantity()));
        totalText.setText(orderItem.getOrder_money()+getString(R.string.yuan));

        initMobilePay();

        alipayContainer.setOnClickListener(clickListener);
        weixinContainer.setOnClickListener(clickListener);

        alipayCheck = (ImageButton) alipayContainer.findViewById(R.id.ib_check);
        weixinCheck = (ImageButton) weixinContainer.findViewById(R.id.ib_check);

        alipayCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAlipay();
            }
        });
        weixinCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeixin();
            }
        });
        submitButton.setText(R.string.confirm_pay);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A used order may only be paid on Wi-Fi from the device's own hotspot: off Wi-Fi,
                // or on another Wi-Fi, it stops here. Unused orders skip the check.
                if (
                        (!DeviceUtils.isWifi(DeviceUtils.getNetworkType()) && orderItem.isUsed())
                                || (DeviceUtils.isWifi(DeviceUtils.getNetworkType()) && !DeviceUtils.isOwnHotspot() && orderItem.isUsed())) {
                    ToastUtils2.show(getContext(), R.string.toast_network_not_support_this_function);
                    return;
                }

                if (payMethod == 1) {
                    // 支付宝支付
                    if (orderItem != null) {

                        // The button is disabled for 500 ms to absorb double taps, and then
                        // re-enabled whatever the request's outcome.
                        submitButton.setEnabled(false);

                        submitButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                submitButton.setEnabled(true);
                            }
                        }, 500);

                        submitOrder();
                    }
                } else if (payMethod == 2) {
                    // Mobile-bill and WeChat choices only show a toast and start no payment.
                    ToastUtils2.show(getContext(), "手机话费支付！");
                } else if (payMethod == 3) {
                    ToastUtils2.show(getContext(), "微信支付暂未开通！");
                }
            }
        });

        titleBar.setTitleText("确认订单");
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View child) {
                finish();
            }

            @Override
            public void onRightClicked(View rightView, View child) {

            }

            @Override
            public void onRight2Clicked(View rightView, View child) {

            }
        });

    }

    class PaymentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Chooses the payment method from the clicked container's id.
            switch (v.getId()) {
                case R.id.container_alipay:
                    selectAlipay();
                    break;
                case R.id.container_weixin_pay:
                    selectWeixin();
                    break;

            }
        }

    }

    /**
     * 支付宝支付结果
     */
    public class PayResultHandler extends Handler {
        private Context context;

        public PayResultHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, the payment result, is handled; other messages are ignored.
            switch (msg.what) {
                case 1:
                    // PayResult parses the result string carried in msg.obj.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // The broadcast is sent first, so an open order list refreshes before the
                        // success screen appears.
                        MyOrderActivity.notifyOrderChanged(OrderPayActivity.this);

                        ToastUtils2.show(getContext(), "支付成功");

                        SpeedCardDetailItem orderInfo = new SpeedCardDetailItem();
                        orderInfo.setId(String.valueOf(orderItem.getScore_goods_id()));
                        orderInfo.setOrderId(orderItem.getOrder_id());
                        orderInfo.setName(orderItem.getScore_goods_name());
                        orderInfo.setMoney(orderItem.getOrder_money() / orderItem.getQuantity());
                        orderInfo.setCount(orderItem.getQuantity());
                        orderInfo.setIsOld(orderItem.isUsed());
                        orderInfo.setTotal_time(orderItem.getTotal_time());
                        orderInfo.setPro_type(orderItem.getPro_type());

                        // The order money is passed as a Double, with a success flag of true; the
                        // failure branch passes false.
                        PaySuccessActivity.start(OrderPayActivity.this,
                                new PayToComplete(Double.valueOf(orderItem.getOrder_money()),
                                        orderItem.getOrder_id(),
                                        orderItem.getScore_goods_name(), true));
                    }
                    // resultStatus 为“8000”则代表支付结果确认中
                    else if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending result only shows a toast; no result screen is opened.
                        ToastUtils2.show(getContext(), "支付结果确认中");
                    } else {
                        // 其他值视为支付失败
                        ToastUtils2.show(getContext(), "支付失败");
                        PaySuccessActivity.start(OrderPayActivity.this,
                                new PayToComplete(Double.valueOf(orderItem.getOrder_money()),
                                        orderItem.getOrder_id(),
                                        orderItem.getScore_goods_name(), false));
                    }
                    break;
            }
        }
    }

}
