package com.melritix.app.health.base.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.garlevel.app.net.https.request.RequestHelper;

/**
 * Pays an order with Alipay: the order's fields go to PayTask off the main thread, and its result
 * string is posted to the handler as message 1.
 */
public class PaymentHelper {

    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void pay(final Activity activity, String name, String desc, String amount, String orderID) {
        final String orderInfo = "out_trade_no=\"" + orderID + "\"&subject=\"" + name + "\"&body=\"" + desc
                + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + RequestHelper.getInstance().getAlipayCallback() + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        }).start();
    }
}
