/*
 * Shows an order-confirmation screen for one goods item, paid either with money (type "1") or
 * exchanged for score points (type "2"). initView reads the count and goods from the intent, then
 * requestData starts two independent requests: one for the confirm-order record and one for the
 * receipt address. Their callbacks fill the views and store confirmOrder, receiptAddress and
 * addressText, which the checkbox, submit and dialog handlers read later together with goodsCount,
 * totalMoney and useScore. A submit tap makes the button unclickable, and every outcome that ends
 * without leaving the screen (dialog back or cancel, request callback, validation toast) makes it
 * clickable again.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.ConfirmOrder;
import com.melritix.health.api.modules.shop.bean.ForSuccessful;
import com.melritix.health.api.modules.shop.bean.GoodsDatails;
import com.melritix.health.api.modules.shop.bean.PayToComplete;
import com.melritix.health.api.modules.shop.bean.ReceiptAddress;
import com.melritix.health.api.modules.shop.bean.SubmitOrder;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.GetScoreActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Desc:确认订单界面
 */
public class OrderConfirmationActivity extends BaseNeedNetWorkActivity implements View.OnClickListener {

    @ViewInject(R.id.title_layout)
    private CommonTitle commonTitle;

    @ViewInject(R.id.address_relativeLayout)
    private RelativeLayout addressRelativeLayout;

    @ViewInject(R.id.no_address_layout)
    private LinearLayout noAddressLayout;

    @ViewInject(R.id.address_layout)
    private LinearLayout addressLayout;

    @ViewInject(R.id.user_name)
    private TextView userName;

    @ViewInject(R.id.user_phone)
    private TextView userPhone;

    @ViewInject(R.id.user_address)
    private TextView userAddress;

    @ViewInject(R.id.price)
    private TextView priceText;

    @ViewInject(R.id.count)
    private TextView countText;

    @ViewInject(R.id.total_price)
    private TextView totalPriceText;

    @ViewInject(R.id.goods_note)
    private TextView goodsNote;

    @ViewInject(R.id.user_score)
    private TextView userScore;//可用积分

    @ViewInject(R.id.submit_total)
    private TextView submitTotal;

    @ViewInject(R.id.submit_order)
    private Button submitButton;

    @ViewInject(R.id.good_name)
    private TextView goodName;

    @ViewInject(R.id.select)
    private ImageView selectImage;

    /**
     * Visible only for type "1" orders, and myScoreLayout only for type "2"; loadConfirmOrder
     * switches them.
     */
    @ViewInject(R.id.my_money_layout)
    private LinearLayout myMoneyLayout;

    @ViewInject(R.id.my_score_layout)
    private LinearLayout myScoreLayout;

    @ViewInject(R.id.user_score_integral)
    private TextView userScoreIntegral;

    /**
     * Shown together with scoreGet when the user's score is below the deductible score of a type
     * "1" order.
     */
    @ViewInject(R.id.score_surplus)
    private TextView scoreSurplus;

    @ViewInject(R.id.score_get)
    private TextView scoreGet;

    /**
     * Comes from the "Order" extra; only its id and its null check are used, the latter also
     * deciding whether a submit tap disables the button.
     */
    private GoodsDatails goodsDetails;
    /**
     * Read from the "Count" extra with a default of 1, and sent as text in both submit requests.
     */
    private int goodsCount;//购买的个数
    /**
     * Zero until loadConfirmOrder succeeds; afterwards goods money times count for type "1", or
     * goods score times count for type "2".
     */
    private double totalMoney;//要购买的 全部的金额或者积分
    private ReceiptAddress receiptAddress;
    /**
     * Province, city, area and street joined with no separator; stays empty until an address with
     * content arrives, and submitOrder rejects category "3" goods while it is blank.
     */
    private String addressText = "";
    /**
     * Null until the confirm-order request succeeds, and the dialog, exchange and checkbox logic
     * do nothing with it while it is null.
     */
    private ConfirmOrder confirmOrder;
    /**
     * Flipped by selectImage and sent to the submit request as "1" when true, "2" when false.
     */
    private boolean useScore = false; //是否使用积分

    /**
     * 启动订单确认界面
     */
    public static void start(Activity activity, int count, GoodsDatails order) {
        // The screen opens only when the login check returns true; the extra keys "Count" and
        // "Order" must match what initView reads.
        if (UserManager2.getInstance().checkLogin(activity, true)) {
            Intent intent = new Intent(activity, OrderConfirmationActivity.class);
            intent.putExtra("Count", count);
            intent.putExtra("Order", order);
            IntentManager.startActivity(activity, intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a closed address picker, are ignored and leave the
        // current state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 5 and 4 both hand RESULT_OK back to the caller and close this
                // screen as well.
                case 5:
                case 4:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 28674://选择地址
                    if (data != null) {
                        // The int extra becomes text for the request, so a missing extra is sent
                        // as "0"; the first load in requestData sends an empty string instead.
                        loadAddress(data.getIntExtra("addressID", 0) + "");//选择完地址后刷新收获地址
                    }
                    break;
            }
        }
    }

    @Override
    public void requestData() {
        // Without a network the error view replaces the content and neither request is sent.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            showContentView();
            // With no "Order" extra the confirm-order request never runs, so confirmOrder stays
            // null and submitting only reaches the null branches.
            if (goodsDetails != null) {
                loadConfirmOrder(goodsDetails.getId()); //加载商品确认订单实体
            }
            // The empty ID is sent for the first load; the address request runs even when the
            // goods are missing.
            loadAddress(""); //加载地址信息
        } else {
            showErrorView();
        }
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    /**
     * 加载地址信息
     */
    void loadAddress(String addressID) {
        // Errors and failures are ignored, so the address views keep whatever the last successful
        // load showed.
        ApiManager.getInitialize().requestFindSimgleAddress(addressID, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<ReceiptAddress>() {
            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public void onFail(JSONObject jsonObject) {
            }

            @Override
            public void onSuccess(Object o) {
                receiptAddress = (ReceiptAddress) o;
                // When the user has no address, receiptAddress is still stored but addressText
                // keeps its previous value, and only the no-address prompt is shown.
                if (receiptAddress.isHas_address()) {
                    addressLayout.setVisibility(View.VISIBLE);
                    noAddressLayout.setVisibility(View.GONE);
                    userName.setText(receiptAddress.getName());
                    userPhone.setText(receiptAddress.getMsisdn());
                    addressText = receiptAddress.getProvince() + receiptAddress.getCity() + receiptAddress.getArea() + receiptAddress.getStreet();
                    // A blank joined address shows the shop_autocomplete text while addressText
                    // stays blank, which later blocks submitting category "3" goods.
                    if (addressText.trim().length() > 0) {
                        userAddress.setText(addressText);
                    } else {
                        userAddress.setText(getResources().getString(R.string.shop_autocomplete));
                    }

                } else {
                    addressLayout.setVisibility(View.GONE);
                    noAddressLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 兑换确认框
     */
    void showExchangeDialog() {
        // Nothing is shown while confirmOrder is null.
        if (confirmOrder != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Type "1" shows the deductible score and other types show the goods score times the count.
            // stripTrailingZeros().toPlainString() turns 500.0 into "500" rather than "500.0" or
            // "5E+2".
            builder.setMessage("确定用" + BigDecimal.valueOf(confirmOrder.getType().equals("1") ? confirmOrder.getDeductible_score() : confirmOrder.getGoods_score() * goodsCount).stripTrailingZeros().toPlainString() + "积分兑换？");
            builder.setTitle(getResources().getString(R.string.dialog_title_text));
            builder.setPositiveButton(getResources().getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Only type "2" goes to the score exchange; any other type, including a type
                    // "1" order whose remaining cost is zero, is submitted as a normal order.
                    if (confirmOrder != null && confirmOrder.getType().equals("2")) {//积分兑换逻辑处理
                        convertScore();
                    } else {
                        submitOrder();
                    }
                    dialog.dismiss();
                }
            });
            // Re-enables the submit button that onClick disabled before opening this dialog.
            builder.setNegativeButton(getResources().getString(R.string.back_text), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    submitButton.setClickable(true);
                }
            });
            Dialog dialog = builder.create();
            // Outside taps are ignored, but the back key still cancels, and the cancel listener
            // re-enables the submit button.
            dialog.setCanceledOnTouchOutside(false); // 禁止在屏幕其他地方关闭对话框
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    submitButton.setClickable(true);
                }
            });
            dialog.show();
        }
    }


    /**
     * 加载确认订单
     */
    void loadConfirmOrder(String id) {
        // Each of the three callbacks dismisses this loading dialog.
        showLoadingDialog(); //显示圈圈loding
        ApiManager.getInitialize().requestConfirmOrder(id, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<ConfirmOrder>() {
            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                showErrorView();//界面错误提示
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showErrorView();//界面错误提示
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                confirmOrder = (ConfirmOrder) o;
                if (confirmOrder != null) {
                    // Only category "3" goods show the address row, and only they need an address
                    // before submitting.
                    if (confirmOrder.getCategory().equals("3")) {//实务商品设置收货地址可见
                        addressRelativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        addressRelativeLayout.setVisibility(View.GONE);
                    }
                    // new BigDecimal from a whole score such as 100.0 formats as 100 rather than
                    // 100.0.
                    goodsNote.setText(getContext().getString(R.string.goods_annotation, new BigDecimal(confirmOrder.getDeductible_score()), confirmOrder.getDeductible_money()));//说明
                    goodName.setText(confirmOrder.getName());
                    if(confirmOrder.getType().equals("1")){ //购买
                        priceText.setText(getContext().getString(R.string.shop_money, confirmOrder.getGoods_money()));
                        countText.setText(getContext().getString(R.string.shop_count, goodsCount));
                        // For example, goods money 12.5 and count 3 give totalMoney 37.5.
                        totalMoney = confirmOrder.getGoods_money() * goodsCount;
                        // A negative total only shows a toast; the price, score and total views
                        // are left unfilled.
                        if(totalMoney < 0){//防止不现实的金额小于0时的处理
                            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict4));
                        }else{
                            totalPriceText.setText(getContext().getString(R.string.shop_money, totalMoney));
                            userScore.setText(getContext().getString(R.string.user_score_text, new BigDecimal(confirmOrder.getUser_score())));
                            submitTotal.setText(getContext().getString(R.string.shop_money, totalMoney));
                            myMoneyLayout.setVisibility(View.VISIBLE);
                            myScoreLayout.setVisibility(View.GONE);
                            // For example, user score 50 and deductible score 80 show both the
                            // shortfall text and the link for getting more score.
                            if(confirmOrder.getUser_score() < confirmOrder.getDeductible_score()){
                                scoreSurplus.setVisibility(View.VISIBLE);
                                scoreGet.setVisibility(View.VISIBLE);
                            }else{
                                scoreSurplus.setVisibility(View.GONE);
                                scoreGet.setVisibility(View.GONE);
                            }
                        }
                    }else if(confirmOrder.getType().equals("2")) {//积分兑换
                        // The long cast drops any fraction, so a goods score of 99.9 is shown as
                        // 99.
                        priceText.setText(getContext().getString(R.string.shop_score, (long) confirmOrder.getGoods_score()));
                        countText.setText(getContext().getString(R.string.shop_count, (long) goodsCount));
                        // For example, goods score 200 and count 2 give totalMoney 400 score
                        // points.
                        totalMoney = confirmOrder.getGoods_score() * goodsCount;
                        totalPriceText.setText(getContext().getString(R.string.shop_score, (long) totalMoney));
                        submitTotal.setText(getContext().getString(R.string.shop_score, (long) totalMoney));
                        userScoreIntegral.setText(getContext().getString(R.string.user_score_text, new BigDecimal(confirmOrder.getUser_score())));
                        myMoneyLayout.setVisibility(View.GONE);
                        myScoreLayout.setVisibility(View.VISIBLE);
                        // Compares the user's score with one item's goods score, not with the
                        // total for the whole count.
                        if(confirmOrder.getUser_score() < confirmOrder.getGoods_score()){
                            scoreGet.setVisibility(View.VISIBLE);
                        }else{
                            scoreGet.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建提交订单（购买）
     */
    void submitOrder() {
        // Both the confirm-order record and the address response must have arrived; otherwise a
        // toast is shown and the button is re-enabled below.
        if (confirmOrder != null && receiptAddress != null) {
            // Category "3" goods need a non-blank joined address; the toast path re-enables the
            // button because no request follows.
            if (confirmOrder.getCategory().equals("3") && addressText.trim().equals("")) {//判断下进入此处是否是购买实务商品
                ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict9));
                submitButton.setClickable(true);
            } else {
                showLoadingDialog();
                // Arguments are user id, token, address id, goods id, count as text, and "1" or
                // "2" for whether score is used.
                ApiManager.getInitialize().requestSubmitOrder(UserManager2.getInstance().getUserId(),
                        UserManager2.getInstance().getToken(),
                        receiptAddress.getId(),
                        confirmOrder.getId(),
                        goodsCount + "",
                        useScore ? "1" : "2",
                        new JsonListener<SubmitOrder>() {
                            @Override
                            public void onError(VolleyError volleyError) {
                                // Error and failure only re-enable the button and dismiss the
                                // loading dialog, with no message.
                                submitButton.setClickable(true);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(JSONObject jsonObject) {
                                submitButton.setClickable(true);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                dismissLoadingDialog();
                                submitButton.setClickable(true);
                                SubmitOrder submitOrder = (SubmitOrder) o;
                                if (submitOrder != null) {
                                    // A zero total means score covered the whole price, so the
                                    // order goes straight to the success screen with the
                                    // deductible score recorded.
                                    if (submitOrder.getTotal_price().doubleValue() == 0) {//零元购买
                                        ToastUtils2.show(getContext(), getResources().getString(R.string.shop_order_success_toast));
                                        PayToComplete toComplete = new PayToComplete();
                                        toComplete.setIsSusses(true);
                                        toComplete.setGoods_id(confirmOrder.getId());
                                        toComplete.setIsScore(true);
                                        toComplete.setCount(goodsCount);
                                        toComplete.setScore(confirmOrder.getDeductible_score());
                                        toComplete.setCard(submitOrder.getOrderDTO());
                                        toComplete.setCategory(confirmOrder.getCategory());
                                        PaySuccessActivity.start(OrderConfirmationActivity.this, toComplete);
                                    } else {
                                        ToastUtils2.show(getContext(), getResources().getString(R.string.shop_order_success_toast));
                                        // Copies the goods id and category into the response,
                                        // posts the score change event, and opens the payment
                                        // screen for the remaining amount.
                                        submitOrder.setId(confirmOrder.getId());
                                        submitOrder.setCategory(confirmOrder.getCategory());
                                        EventBusManager.post(new UserScoreCardChangeEvent());
                                        //跳转到支付界面
                                        OnlinePaymentActivity.start(OrderConfirmationActivity.this, submitOrder);
                                    }
                                } else {
                                    // A null response shows the failure toast and leaves the user
                                    // on this screen.
                                    ToastUtils2.show(getContext(), getResources().getString(R.string.shop_order_fail_toast));
                                }
                            }
                        });
            }
        } else {
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict4));
            submitButton.setClickable(true);
        }
    }

    /**
     * 兑换逻辑处理
     */
    void convertScore(){
        // Does nothing while confirmOrder is null.
        if(confirmOrder != null){
            showLoadingDialog();
            // Sends user id, token, goods id and count; no address is passed for an exchange.
            ApiManager.getInitialize().requestConvertSuccess(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), confirmOrder.getId(), goodsCount + "", new JsonListener<ForSuccessful>() {
                @Override
                public void onError(VolleyError volleyError) {
                    submitButton.setClickable(true);
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    submitButton.setClickable(true);
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(Object o) {
                    dismissLoadingDialog();
                    submitButton.setClickable(true);
                    ForSuccessful forSuccessful = (ForSuccessful) o;
                    if(forSuccessful != null){
                        ToastUtils2.show(getContext(), getResources().getString(R.string.shop_order_success_toast));
                        PayToComplete toComplete = new PayToComplete();
                        toComplete.setIsSusses(true);
                        toComplete.setGoods_id(confirmOrder.getId());
                        toComplete.setIsScore(true);
                        toComplete.setCount(goodsCount);
                        // Unlike the zero-cost purchase path, no score value is set on toComplete
                        // here.
                        toComplete.setCard(forSuccessful.getOrderDTO());
                        toComplete.setCategory(confirmOrder.getCategory());
                        // The full exchange response is passed to the success screen along with
                        // the summary.
                        PaySuccessActivity.start(OrderConfirmationActivity.this, toComplete, forSuccessful);
                        EventBusManager.post(new UserScoreCardChangeEvent());//发送积分发生变化事件
                    }else{
                        ToastUtils2.show(getContext(), getResources().getString(R.string.shop_order_fail_toast));
                    }
                }
            });
        }
    }


    @Override
    public int initContentResID() {
        return R.layout.activity_order_confirmation;
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Injection must run first, because every view field used below is null until it is bound.
        ViewUtils.inject(this);

        if (getIntent() != null) {
            goodsCount = getIntent().getIntExtra("Count", 1);
            goodsDetails = (GoodsDatails) getIntent().getSerializableExtra("Order");
            // Both loads start here, before the listeners below are attached.
            requestData();

            selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking shows the full total again through the shop_money format.
                    if(useScore){//取消使用积分
                        selectImage.setImageResource(R.drawable.tv_pay_unchecked);
                        useScore = false;
                        submitTotal.setText(getContext().getString(R.string.shop_money, totalMoney));
                    }else{//以使用积分
                        // Checking needs the user's score to cover the deductible score; for
                        // example user score 120 and deductible 100 are allowed, 80 and 100 give
                        // the not-enough toast.
                        if(confirmOrder != null && confirmOrder.getUser_score() - confirmOrder.getDeductible_score() >= 0){
                            selectImage.setImageResource(R.drawable.tv_pay_checked);
                            useScore = true;
                            // When the deduction exceeds the total, the box is checked and
                            // useScore becomes true, but the shown total is left unchanged.
                            if(totalMoney - confirmOrder.getDeductible_money() >= 0){
                                // Going through Double.toString keeps the decimal text, so 0.3
                                // minus 0.1 shows 0.2 instead of 0.19999999999999998.
                                BigDecimal b1 = new BigDecimal(Double.toString(totalMoney));
                                BigDecimal b2 = new BigDecimal(Double.toString(confirmOrder.getDeductible_money()));
                                submitTotal.setText(getContext().getString(R.string.shop_money, b1.subtract(b2).doubleValue()));
                            }
                        }else{
                            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_score_not_enough_points));
                        }
                    }
                }
            });

            commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
                @Override
                public void onLeftClicked(View leftView, View titleView) {
                    // The left title button closes the screen without setting a result.
                    finish();
                }

                @Override
                public void onRightClicked(View leftView, View titleView) {

                }

                @Override
                public void onRight2Clicked(View leftView, View titleView) {

                }
            });
        }
    }

    @Override
    @OnClick({R.id.address_relativeLayout, R.id.submit_order, R.id.score_get})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_relativeLayout:
                // The request code 28674 matches the address case in onActivityResult, which
                // reloads the chosen address.
                SelectAddressActivity.start(this, 28674);
                break;
            case R.id.score_get:
                GetScoreActivity.start(getContext());
                break;
            case R.id.submit_order:
                // The button is disabled only when goods details exist; the dialog, toast and
                // callback paths re-enable it.
                if(goodsDetails != null){
                    submitButton.setClickable(false);
                }
                // For type "1", a positive remaining amount is submitted directly; for example
                // total 10 with deductible money 10 and score checked leaves 0, so the dialog is
                // shown and its confirm then calls submitOrder. Other types, and a null
                // confirmOrder, go to the dialog, which does nothing while confirmOrder is null.
                if (confirmOrder != null && confirmOrder.getType().equals("1")) {//购买
                    BigDecimal b1 = new BigDecimal(Double.toString(totalMoney));
                    BigDecimal b2 = new BigDecimal(Double.toString(confirmOrder.getDeductible_money()));
                    if (useScore && b1.subtract(b2).doubleValue() > 0) {//使用积分，并且不是零元购买
                        submitOrder();//提交订单
                    } else if (!useScore && totalMoney > 0) {
                        submitOrder();
                    }else{
                        showExchangeDialog();
                    }
                } else {//积分兑换
                    showExchangeDialog();
                }
                // The event is reported on every submit tap, whichever path was taken above.
                UmengHelper.reportEventByKey(this, "jfsctjdddj");
                break;
        }
    }
}
