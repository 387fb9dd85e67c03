/*
 * Shows the detail screen for one shop order. start() puts a MyOrder into the intent, and onCreate
 * hides the credential, validity and address sections before calling loadOrderDetail. The success
 * callback of loadOrderDetail stores the fetched OrderDetail and fills the views according to
 * order status, product type and order type. The pay, cancel and goods-row handlers all read that
 * stored orderDetail, so until the fetch succeeds they show a toast or do nothing. Cancelling goes
 * through a confirmation dialog and then cancelOrder; that path and the countdown callback both
 * set the local order's status to "2", post a CancelOrderEvent and switch the layout to the
 * cancelled state.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.MyOrder;
import com.melritix.health.api.modules.shop.bean.OrderDetail;
import com.melritix.health.api.modules.shop.bean.SubmitOrder;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.event.CancelOrderEvent;
import com.garlevel.app.view.TimeCountDownView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.order_toast_layout)
    private RelativeLayout orderToastLayout;
    @ViewInject(R.id.state_text)
    private TextView stateText;
    @ViewInject(R.id.status_warn)
    private TextView statusWarn;
    @ViewInject(R.id.user_name)
    private TextView userName;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.count)
    private TextView count;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.goods_note)
    private TextView goodsNote;
    @ViewInject(R.id.sub_money)
    private TextView subMoney;
    @ViewInject(R.id.total)
    private TextView total;
    @ViewInject(R.id.order_id)
    private TextView orderId;
    @ViewInject(R.id.accounts_layout)
    private LinearLayout accountsLayout;
    @ViewInject(R.id.accounts_name)
    private TextView accountsName;
    @ViewInject(R.id.accounts)
    private TextView accounts;
    @ViewInject(R.id.copy_accounts)
    private TextView copyAccounts;
    @ViewInject(R.id.password_layout)
    private LinearLayout passwordLayout;
    @ViewInject(R.id.password)
    private TextView password;
    @ViewInject(R.id.copy_password)
    private TextView copyPassword;
    @ViewInject(R.id.order_time)
    private TextView orderTime;
    @ViewInject(R.id.pay_layout)
    private LinearLayout payLayout;
    @ViewInject(R.id.order_cancel_layout)
    private LinearLayout orderCancelLayout;
    /**
     * This one view is both the pay button and the live countdown of the remaining payment time;
     * loadOrderDetail arms it only for orders with status "0".
     */
    @ViewInject(R.id.pay)
    private TimeCountDownView payCountDown;
    @ViewInject(R.id.btn_cancel)
    private Button cancelButton;
    @ViewInject(R.id.order_state)
    private TextView orderState;
    @ViewInject(R.id.goods_layout)
    private LinearLayout goodsLayout;
    @ViewInject(R.id.my_info_layout)
    private LinearLayout myInfoLayout;
    @ViewInject(R.id.icon_order_state)
    private ImageView orderStateIcon;
    @ViewInject(R.id.validity_layout)
    private LinearLayout validityLayout;
    @ViewInject(R.id.validity)
    private TextView validity;
    @ViewInject(R.id.deductible_layout)
    private LinearLayout deductibleLayout;

    /**
     * This order is read from the "Data" extra. Its id keys both the detail request and the cancel
     * request, and its status is changed in place when the order is cancelled, so the
     * CancelOrderEvent carries the updated object.
     */
    MyOrder order;

    /**
     * This stays null until the detail request returns a non-null result. Every click handler
     * checks it first, so a failed or pending fetch leaves pay, cancel and the goods row inert.
     */
    OrderDetail orderDetail;

    /**
     * onCreate reads the extra back with getSerializableExtra under the same "Data" key, so both
     * sides must use the same key string.
     */
    public static void start(Activity activity, MyOrder order){
        Intent intent = new Intent(activity,OrderDetailActivity.class);
        intent.putExtra("Data",order);
        activity.startActivity(intent);
    }

    /**
     * Marks the order as cancelled once the payment countdown runs out.
     */
    private static class OrderCountDownCallback implements  TimeCountDownView.CountdownCallback{

        /**
         * A weak reference lets the countdown view hold this callback without keeping a finished
         * activity alive. If the activity has already been collected, the callback does nothing.
         */
        private WeakReference<OrderDetailActivity> activityRef;

        public OrderCountDownCallback(OrderDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onOrderCancelled() {
            OrderDetailActivity activity = activityRef.get();
            if(activity != null){
                // This branch mirrors the success branch of cancelOrder without the toast. "2" is
                // the same cancelled status that loadOrderDetail tests, so a reload shows the same
                // state if the server agrees.
                activity.order.setOrder_status("2");
                EventBusManager.post(new CancelOrderEvent(activity.order));
                activity.orderState.setText(activity.getResources().getString(R.string.shop_orders_was_canceled));
                activity.orderCancelLayout.setVisibility(View.VISIBLE);
                activity.orderToastLayout.setVisibility(View.GONE);
                activity.payLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_datail);
        // Injection finds the views in the layout set on the line above. Swapping these two lines
        // would leave every annotated field null.
        ViewUtils.inject(this);
        // These four sections start hidden. Only the product-type branches in loadOrderDetail
        // reveal them, so product types other than "3", "4" and "5" never show them.
        accountsLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        validityLayout.setVisibility(View.GONE);
        myInfoLayout.setVisibility(View.GONE);
        // If the "Data" extra is missing, order is null and loadOrderDetail only shows a toast,
        // leaving the screen empty.
        if (getIntent() != null){
            order = (MyOrder) getIntent().getSerializableExtra("Data");
            loadOrderDetail();
        }

        // The copy buttons copy whatever the TextView holds. loadOrderDetail hides them whenever a
        // placeholder is shown instead of a real code, so only real values get copied.
        copyAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(accounts.getText().toString());
            }
        });

        copyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(password.getText().toString());
            }
        });

        payCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SubmitOrder is built from the fetched detail, not from the intent's MyOrder,
                // and passes surplus_time on unchanged as the remaining time. needRefresh is set
                // before the payment screen starts.
                if (orderDetail !=null){
                    MyOrderActivity.needRefresh = true;
                    OnlinePaymentActivity.start((Activity)getContext(),
                            new SubmitOrder(orderDetail.getOrder_id(),
                                    orderDetail.getScore_goods_name(),
                                    orderDetail.getDesc(),
                                    orderDetail.getOrder_money(),
                                    orderDetail.getScore_goods_id(),
                                    orderDetail.getSurplus_time()
                            ));
                }else {
                    ToastUtils2.show(getContext(),getResources().getString(R.string.shop_count_astrict4));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetail != null){
                    // The button is disabled before the dialog opens so that a second tap cannot
                    // stack another dialog. Each way the dialog or the request can end re-enables
                    // it.
                    cancelButton.setClickable(false);
                    showCancelDialog();
                }else {
                    ToastUtils2.show(getContext(),getResources().getString(R.string.shop_count_astrict4));
                }
            }
        });

        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetail != null){
                    // The goods row opens the product page by score_goods_id once the detail is
                    // loaded; before that, a tap does nothing and shows no toast.
                    ProductActivty.start(getContext(),orderDetail.getScore_goods_id());
                }
            }
        });

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View titleView) {
                finish();
            }

            @Override
            public void onRightClicked(View rightView, View titleView) {

            }

            @Override
            public void onRight2Clicked(View rightView2, View titleView) {

            }
        });
    }

    private void showCancelDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The message asks whether to cancel this order; it is a literal string, unlike the button
        // labels, which come from resources.
        builder.setMessage("是否取消该订单？");
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button stays disabled after this choice. Only the request callbacks
                        // in cancelOrder turn it back on, which blocks repeat submissions while
                        // the request is in flight.
                        cancelOrder();
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining is one of the three dialog exits that must restore the button;
                        // the back key is handled by the cancel listener below.
                        cancelButton.setClickable(true);
                    }
                });
        Dialog dialog = builder.create();
        // A tap outside does not close the dialog. The two buttons and the back key are the paths
        // that restore the cancel button.
        dialog.setCanceledOnTouchOutside(false);
        // The back key fires this listener. A plain dismiss() from either button does not, so each
        // button restores the button itself.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelButton.setClickable(true);
            }
        });
        dialog.show();
    }

    private void cancelOrder(){
        // When order is null no request is made, so no callback would ever re-enable the button;
        // this early return restores it here.
        if(order == null){
            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.shop_count_astrict4));
            cancelButton.setClickable(true);
            return;
        }
        // The request is keyed by the intent order's getId(), not by orderDetail's order_id, which
        // is only displayed.
        ApiManager.getInitialize().requestShopCancelOrder(
                UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(),
                order.getId(),
                new JsonListener<Boolean>() {
                    @Override
                    public void onError(VolleyError error) {
                        cancelButton.setClickable(true);
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        cancelButton.setClickable(true);

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The button is re-enabled on success too, including when the server
                        // answers false, so the user can retry.
                        cancelButton.setClickable(true);
                        // data must be a non-null Boolean here; the cast and auto-unboxing throw
                        // otherwise.
                        if((Boolean)data){
                            // Only the intent's MyOrder is updated. orderDetail keeps its old
                            // status until the detail is fetched again.
                            order.setOrder_status("2");
                            EventBusManager.post(new CancelOrderEvent(order));
                            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.shop_cancel_order_success));
                            orderState.setText(getResources().getString(R.string.shop_orders_was_canceled));
                            orderCancelLayout.setVisibility(View.VISIBLE);
                            orderToastLayout.setVisibility(View.GONE);
                            payLayout.setVisibility(View.GONE);

                        }else{
                            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.shop_cancel_order_fail));
                        }
                    }
                });
    }

    void loadOrderDetail(){
        if(order != null){
            // showLoading is paired with hideLoading in all three callbacks, so the indicator
            // clears on network error, server failure and success alike.
            showLoading();
            ApiManager.getInitialize().requestOrderInfo(
                    UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), order.getId(),
                    new JsonListener<OrderDetail>() {
                        @Override
                        public void onError(VolleyError error) {
                            hideLoading();
                        }


                        @Override
                        public void onFail(JSONObject jsonObject) {
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            // A null result leaves orderDetail null and every view as it was, so
                            // the click handlers keep showing their toast.
                            orderDetail = (OrderDetail) data;
                            if (orderDetail!=null){
                                // Only statuses "0", "1" and "2" change the layout. Any other
                                // value keeps the visibility the layout was inflated with.
                                if ("0".equals(orderDetail.getOrder_status())){   //待支付
                                    stateText.setText(getResources().getString(R.string.shop_the_order_waiting_for_payment));
                                    statusWarn.setVisibility(View.VISIBLE);
                                    // surplus_time must be a decimal integer string, or parseLong
                                    // throws inside this callback. It is multiplied by 1000, so
                                    // "90" becomes 90000, which the view formats into the two %02d
                                    // fields.
                                    payCountDown.setSurplusTime("去支付(还剩%02d分%02d秒)", Long.parseLong(orderDetail.getSurplus_time()) *1000);
                                    // The callback is attached after the time is set, and it fires
                                    // onOrderCancelled when the countdown ends.
                                    payCountDown.setCallback(new OrderCountDownCallback(OrderDetailActivity.this));
                                    payLayout.setVisibility(View.VISIBLE);
                                    orderCancelLayout.setVisibility(View.GONE);

                                }else if ("1".equals(orderDetail.getOrder_status())){ //已完成
                                    orderState.setText(getResources().getString(R.string.shop_order_has_been_completed));
                                    orderStateIcon.setImageResource(R.drawable.shop_yiwancheng);
                                    orderCancelLayout.setVisibility(View.VISIBLE);
                                    orderToastLayout.setVisibility(View.GONE);
                                    payLayout.setVisibility(View.GONE);
                                }else if ("2".equals(orderDetail.getOrder_status())){   //已取消
                                    orderState.setText(getResources().getString(R.string.shop_orders_was_canceled));
                                    orderCancelLayout.setVisibility(View.VISIBLE);
                                    orderToastLayout.setVisibility(View.GONE);
                                    payLayout.setVisibility(View.GONE);
                                }
                                // Product type chooses which credential or address section
                                // appears. getCardList() must be non-null for types "4" and "5",
                                // and only its first card is shown.
                                if ("4".equals(orderDetail.getPro_type())){ //CDKEY
                                    accountsLayout.setVisibility(View.VISIBLE);
                                    passwordLayout.setVisibility(View.GONE);
                                    validityLayout.setVisibility(View.VISIBLE);
                                    accountsName.setText(getResources().getString(R.string.shop_cdkey_code));
                                    // An empty card list and an empty code in the first card both
                                    // lead to the same result: placeholder text and the copy
                                    // button hidden.
                                    if(orderDetail.getCardList().size() > 0){
                                        if(StringUtils.isEmpty(orderDetail.getCardList().get(0).getCard_word())){
                                            accounts.setText(getResources().getString(R.string.shop_no_cdkey_code));
                                            copyAccounts.setVisibility(View.GONE);
                                        }else {
                                            accounts.setText(orderDetail.getCardList().get(0).getCard_word());
                                        }
                                    }else{
                                        accounts.setText(getResources().getString(R.string.shop_no_cdkey_code));
                                        copyAccounts.setVisibility(View.GONE);
                                    }
                                    validity.setText(orderDetail.getValidity_time());

                                }else if ("5".equals(orderDetail.getPro_type())){ //充值卡
                                    accountsName.setText(getResources().getString(R.string.shop_card_number));
                                    accountsLayout.setVisibility(View.VISIBLE);
                                    passwordLayout.setVisibility(View.VISIBLE);
                                    validityLayout.setVisibility(View.VISIBLE);
                                    validity.setText(orderDetail.getValidity_time());

                                    // This branch sets validity before the card checks, so
                                    // validity shows even when there are no cards.
                                    if(orderDetail.getCardList().size() > 0){
                                        if(StringUtils.isEmpty(orderDetail.getCardList().get(0).getPassword())){
                                            password.setText(getResources().getString(R.string.shop_no_cdkey_code));
                                            copyPassword.setVisibility(View.GONE);
                                        }else {
                                            password.setText(orderDetail.getCardList().get(0).getPassword());
                                        }

                                        if(StringUtils.isEmpty(orderDetail.getCardList().get(0).getCard_num())){
                                            accounts.setText(getResources().getString(R.string.shop_no_cdkey_code));
                                            copyAccounts.setVisibility(View.GONE);
                                        }else {
                                            accounts.setText(orderDetail.getCardList().get(0).getCard_num());
                                        }
                                    }else{
                                        accounts.setText(getResources().getString(R.string.shop_no_cdkey_code));
                                        copyAccounts.setVisibility(View.GONE);
                                        copyPassword.setVisibility(View.GONE);
                                        password.setText(getResources().getString(R.string.shop_no_cdkey_code));
                                    }

                                }else if ("3".equals(orderDetail.getPro_type())){  //实物
                                    myInfoLayout.setVisibility(View.VISIBLE);

                                    userName.setText(orderDetail.getUser_name());
                                    phone.setText(orderDetail.getMsisdn());
                                    // The four address parts are joined with no separator.
                                    // Province "A", city "B", area "C" and street "D" display as
                                    // "ABCD".
                                    address.setText(orderDetail.getProvince()+orderDetail.getCity()+orderDetail.getArea()+orderDetail.getStreet());
                                }
                                goodsName.setText(orderDetail.getScore_goods_name());
                                count.setText(getContext().getString(R.string.shop_count,orderDetail.getQuantity()));
                                // For type "1" both amounts come from order_score cast to int,
                                // which drops any fraction, so 99.9 shows as 99. price passes an
                                // int and total passes a String to the same resource, so its
                                // placeholder must accept both, as %s does.
                                if ("1".equals(orderDetail.getType())){ //积分订单
                                    price.setText(getContext().getString(R.string.shop_score,(int) orderDetail.getOrder_score()));
                                    total.setText(getContext().getString(R.string.shop_score,String.valueOf((int)orderDetail.getOrder_score())));
                                    deductibleLayout.setVisibility(View.GONE);
                                }else{
                                    price.setText(getContext().getString(R.string.shop_money,orderDetail.getTotal_price()));
                                    // This deductible note is the default. For type "3" with a
                                    // non-empty favorable value, it is replaced by favorable_desc
                                    // on the next branch.
                                    goodsNote.setText(getContext().getString(R.string.goods_annotation,orderDetail.getDeductible_score(),orderDetail.getDeductible_money()));
                                    // For type "3", subMoney shows favorable when it is set and
                                    // deductible_money otherwise. For any type other than "1" or
                                    // "3", the discount row is cleared and hidden.
                                    if ("3".equals(orderDetail.getType()) && !StringUtils.isEmpty(orderDetail.getFavorable())){
                                        goodsNote.setText(orderDetail.getFavorable_desc());
                                        subMoney.setText(getContext().getString(R.string.shop_sub_money,orderDetail.getFavorable()));
                                        deductibleLayout.setVisibility(View.VISIBLE);
                                    }else if ("3".equals(orderDetail.getType())){
                                        subMoney.setText(getContext().getString(R.string.shop_sub_money,orderDetail.getDeductible_money()));
                                        deductibleLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        subMoney.setText("");
                                        deductibleLayout.setVisibility(View.GONE);
                                    }
                                    // total uses order_money, while price above uses total_price,
                                    // so the two can differ by the discount shown in subMoney.
                                    total.setText(getContext().getString(R.string.shop_money,String.valueOf(orderDetail.getOrder_money())));
                                }
                                // The displayed order number is the detail's order_id. Pay uses
                                // the same value, while cancel uses the intent order's getId().
                                orderId.setText(orderDetail.getOrder_id());
                                orderTime.setText(orderDetail.getOrder_time());
                            }
                        }
                    });
        }else{
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict4));
        }
    }

    /**
     * The text replaces the current clipboard content as plain text, and no toast confirms the
     * copy.
     */
    void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }
}
