/*
 * Lets the user pick how many of a speed-up card to buy, from 1 to 1000, showing the unit price
 * and a two-decimal total, and then submits an order. onCreate reads the card item from the
 * intent, binds views with xUtils, wires the back, minus, plus and submit buttons and draws the
 * first state. submitOrder copies the chosen quantity and the card fields into the orderItem field
 * and disables the submit button during the create-order request. When the server answers code 0,
 * it stores the returned order id and hands orderItem to OrderPayActivity before finishing.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.OrderItem;
import com.melritix.health.api.bean.SpeedCardDetailItem;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class SubmitOrderActivity extends BaseActivity {

    @ViewInject(R.id.submit_order_activity_titlebar)
    private CommonTitle titleBar;

    @ViewInject(R.id.tv_name)
    private TextView nameText;

    @ViewInject(R.id.tv_price)
    private TextView priceText;

    @ViewInject(R.id.decrease)
    private Button decreaseButton;

    @ViewInject(R.id.tv_count)
    private TextView countText;

    @ViewInject(R.id.increase)
    private Button increaseButton;

    @ViewInject(R.id.tv_total)
    private TextView totalText;

    @ViewInject(R.id.btn_submit)
    private Button submitButton;

    private SpeedCardDetailItem speedCardItem;

    /**
     * Selected count; the minus and plus handlers keep it within 1 to 1000.
     */
    private int quantity = 1;

    /**
     * Locale.US fixes the decimal separator to a dot, which Float.parseFloat in submitOrder needs
     * in order to read the formatted total back.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Filled by submitOrder, and after code 0 also given the server's order id, before being
     * passed to the payment page.
     */
    private OrderItem orderItem = new OrderItem();

    /**
     * Launches with a plain context.startActivity; onCreate reads the item back under the same
     * key.
     */
    public static void start(Context context, SpeedCardDetailItem speedCardDetailItem) {
        Intent intent = new Intent(context, SubmitOrderActivity.class).putExtra("info_key", speedCardDetailItem);
        context.startActivity(intent);
    }

    private void submitOrder() {
        speedCardItem.setCount(quantity);
        orderItem.setScore_goods_id(Integer.valueOf(speedCardItem.getId()));
        orderItem.setScore_goods_name(speedCardItem.getName());
        orderItem.setQuantity(quantity);
        // The total is rounded to two decimals before it is stored, so a raw product such as
        // 29.700000000000003 becomes "29.70" and then 29.7.
        orderItem.setOrder_money(Float.parseFloat(decimalFormat.format(speedCardItem.getMoney() * quantity)));
        orderItem.setTotal_time(speedCardItem.getTotal_time());
        orderItem.setPro_type(speedCardItem.getPro_type());
        // Stays disabled until the response arrives, so repeated taps cannot start further
        // requests in the meantime.
        submitButton.setEnabled(false);
        showLoading();
        ApiManager.getInitialize(1).requestCreateOrderNouse(
                UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                String.valueOf(orderItem.getOrder_money()),
                String.valueOf(quantity), speedCardItem.getId(),
                DeviceUtils.getDeviceId(), DeviceUtils.getDeviceId(),
                DeviceUtils.getIpAddress(), DeviceUtils.getMacAddress(), "1", new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject obj) {
                        handleResponse(obj);
                    }

                    // Runs for every response: it clears the loading view, re-enables submit and
                    // tells the order list to refresh, whatever the code.
                    public void handleResponse(JSONObject obj) {
                        hideLoading();
                        submitButton.setEnabled(true);
                        MyOrderActivity.notifyOrderChanged(SubmitOrderActivity.this);
                        if (obj != null) {
                            try {
                                int code = obj.getInt("code");
                                // Code 0 carries the new order id in result. Payment continues on
                                // OrderPayActivity, and this page closes.
                                if (code == 0) {
                                    orderItem.setOrder_id(obj.getString("result"));
                                    OrderPayActivity.start(SubmitOrderActivity.this, orderItem);
                                    finish();
                                } else if (code == 20022) {
                                    ToastUtils2.show(getContext(), obj.getString("errorMsg"));
                                } else if (code == 20024) {
                                    ToastUtils2.show(getContext(), obj.getString("errorMsg"));
                                } else if (code == 20025) {
                                    ToastUtils2.show(getContext(), "您连接的不是云帆的热点，不需要兑换加速！");
                                }
                            } catch (JSONException e1) {
                                // A body without the expected fields is only logged, and the user
                                // sees no message.
                                e1.printStackTrace();
                            }
                        } else if (!NetworkUtils2.isConnected(SubmitOrderActivity.this))
                            ToastUtils2.show(getContext(), "网络未连接！");
                    }

                });
    }

    /**
     * The price is shown unformatted, and the total with two decimals and the 元 suffix, so 3 cards
     * at 1.5 show "4.50元".
     */
    void updateViews() {
        nameText.setText(speedCardItem.getName());
        priceText.setText(String.valueOf(speedCardItem.getMoney()));
        countText.setText(String.valueOf(quantity));
        totalText.setText(decimalFormat.format(quantity * speedCardItem.getMoney()) + "元");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ViewUtils.inject(this);
        speedCardItem = (SpeedCardDetailItem) getIntent().getSerializableExtra("info_key");
        titleBar.setTitleText("提交订单");
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftButton, View titleTextView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View rightButton2, View lastView) {

            }

            @Override
            public void onRightClicked(View rightButton, View lastView) {

            }
        });
        decreaseButton.setVisibility(View.VISIBLE);
        increaseButton.setVisibility(View.VISIBLE);
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrementing from 1 gives 0, which is reset to 1, so the count never drops below
                // one.
                quantity--;
                if (quantity < 1)
                    quantity = 1;
                updateViews();
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capped at 1000, so pressing plus at the cap leaves the count there.
                quantity++;
                if (quantity > 1000)
                    quantity = 1000;

                updateViews();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        // Draws the initial state with quantity 1 before any button is pressed.
        updateViews();
    }
}
