/*
 * Shows the result of a payment passed in through the intent extra pay_key: a success or failure
 * title, then a text with the order id, the amount and, when known, the pay name.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.health.api.modules.shop.bean.ForSuccessful;
import com.melritix.health.api.modules.shop.bean.PayToComplete;

/**
 * The end of a mall or points-shop payment: says whether it went through, with the order, the
 * amount and the way paid.
 */
public class PaySuccessActivity extends BaseActivity {

    public static void start(Activity activity, PayToComplete payToComplete) {
        activity.startActivity(new Intent(activity, PaySuccessActivity.class).putExtra("pay_key", payToComplete));
    }

    /**
     * Sets forSuccessful on the given payment object itself before starting, so the caller's
     * object is changed as well.
     */
    public static void start(Activity activity, PayToComplete payToComplete, ForSuccessful forSuccessful) {
        payToComplete.setForSuccessful(forSuccessful);
        start(activity, payToComplete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_pay_success);
        // The extra must be present, as both start methods put it there. The pay-name line is left
        // out when getPay_name() is null.
        PayToComplete pay = (PayToComplete) getIntent().getSerializableExtra("pay_key");
        ((TextView) findViewById(R.id.success_title)).setText(pay.isSusses() ? "支付成功" : "支付失败");
        ((TextView) findViewById(R.id.success_desc)).setText("订单号：" + pay.getOrder_id() + "\n金额：" + pay.getMoney() + "元"
                + (pay.getPay_name() == null ? "" : "\n支付方式：" + pay.getPay_name()));
    }
}
