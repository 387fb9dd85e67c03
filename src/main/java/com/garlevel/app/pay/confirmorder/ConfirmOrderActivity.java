/*
 * Shows the order confirmation screen for a PreOrder passed in the launching intent, and drives it
 * through an injected presenter to which it exposes itself as View2. onCreate picks one of two
 * layouts by PayTypes.isStandardGoods: the mall layout starts an order computation, while the
 * other loads discounts and offers two payment checkers. Presenter callbacks fill prices, coupon
 * status, add-on items and addresses. Clicks and sub-screen results for discounts, coupons,
 * addresses and payment go back into the presenter through onActivityResult. Further callbacks
 * show the confirmation dialog, open payment through goToPay, or route onward after the order
 * through navigateAfterOrder.
 */
package com.garlevel.app.pay.confirmorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.statistic.ParamMap;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.statistics.tracking.Reporter;
import com.garlevel.app.common.address.AddressListActivity;
import com.garlevel.app.common.address.add.AddressAddActivity;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.pay.PayTypeNames;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.ComputeRequest;
import com.garlevel.app.pay.bean.ComputeResult;
import com.garlevel.app.pay.bean.ComputeResult.HostTradeInfoBo;
import com.garlevel.app.pay.bean.ComputeResult.ItemsBean;
import com.garlevel.app.pay.bean.ComputeResult.OptimalBo;
import com.garlevel.app.pay.bean.DiscountsInfo;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.coupon.SelectCouponActivity;
import com.garlevel.app.pay.pay.PayActivity;
import com.garlevel.app.pay.paysuccess.PaySuccessActivity;
import com.garlevel.app.pay.selectdiscount.SelectDiscountActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ConfirmOrderActivity extends BaseActivity
        implements View.OnClickListener, ConfirmOrderContract.View2 {

    /**
     * Request codes for the sub-screens; onActivityResult dispatches on them, so each must stay
     * distinct from the others, REQUEST_PAY included.
     */
    private static final int REQUEST_SELECT_DISCOUNTS = 1;
    private static final int REQUEST_SELECT_ADDRESS = 2;
    private static final int REQUEST_SELECT_ADD_ADDRESS = 3;
    private static final int REQUEST_COUPON = 4;

    private static final int REQUEST_PAY = 68;

    /**
     * Key under which start stores the PreOrder and onCreate reads it back as a Serializable.
     */
    private static final String EXTRA_PRE_ORDER = "extra_pre_order";

    private LinearLayout addressEmptyLayout;
    private RelativeLayout addressLayout;

    private TextView addressText;
    private TextView nameText, phoneText;

    private RelativeLayout rootLayout;

    //商城
    private TextView goodsNameText, goodsPriceText, goodsAmountText, goodsSizeText;

    private TextView totalAmountText;
    private TextView orderMoneyText;
    private ImageView goodsImage;

    private LinearLayout orderContentLayout, payTypeLayout, priceLayout, sizeLayout;

    private ConstraintLayout mallLayout;

    private TextView discountText, goodsTotalPriceText, packageTotalPriceText, totalPriceBottomText;
    private NestedScrollView scrollView;
    private StatusLayoutManager statusLayoutManager;

    //套餐
    private ConstraintLayout packageLayout;
    private TextView examinationCardText, examinationCardTitle, addItemTitle;
    private LinearLayout addItemLayout;
    private TextView packageNameText;
    private ImageView packageImage;
    private RecyclerView addItemList;

    private ConstraintLayout mallContentLayout;

    //阴影
    private ShadowLayout packageShadow;

    //底部阴影
    private ShadowLayout bottomShadow;

    private TextView submitButton;
    private ImageView wechatChecker, alipayChecker;

    /**
     * Id of the TextView that findViews chose as the discount entry; onClick compares clicks
     * against it because the id changes with the goods type.
     */
    private int discountViewId;

    //支付方式：3 微信，2 支付宝
    private int payMode = 3;

    /**
     * Order being confirmed, read from the intent in onCreate and handed by reference to
     * ConfirmOrderModule; a missing extra makes onCreate finish.
     */
    private PreOrder preOrder;

    /**
     * Set by DaggerConfirmOrderComponent in onCreate, before onResume first calls subscribe on it.
     */
    @Inject
    ConfirmOrderPresenter presenter;

    /**
     * Starts the screen for a result; the caller gets RESULT_OK after payment unless the pay
     * screen reports is_back (see the REQUEST_PAY branch).
     */
    public static void start(Activity activity, PreOrder preOrder, int requestCode) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra(EXTRA_PRE_ORDER, preOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the positive button of showConfirmDialog; order creation itself is left to the
     * presenter.
     */
    private void onConfirmDialogOk(DialogInterface dialog, int which) {
        presenter.createOrder();
    }

    /**
     * Records the address id in the presenter first, because the submit check in onClick reads it,
     * then shows name, phone and address joined to its detail with no separator.
     */
    private void showAddress(Address address) {
        presenter.setAddressId(address.getAddressId());

        nameText.setText(getString(R.string.pay_confirm_recipient, address.getRecipient()));
        phoneText.setText(address.getMsisdn());
        addressText.setText(address.getAddress() + address.getDetailAddress());
    }

    /**
     * Maps couponSelectStatus: -1 and 2 show two different hint strings, 1 shows the deducted
     * amount, and any other value falls to showNoUsableDiscounts, which also strips the text's
     * drawables.
     */
    private void showCouponStatus(OptimalBo result) {
        if (-1 == result.getCouponSelectStatus()) {
            showNoDiscountHint(R.string.pay_discount_status_not_selected);
        } else if (1 == result.getCouponSelectStatus()) {
            showDiscountAmount(result.getDeductValueStr());
        } else if (2 == result.getCouponSelectStatus()) {
            showNoDiscountHint(R.string.pay_discount_status_not_available);
        } else {
            showNoUsableDiscounts();
        }
    }

    /**
     * Linear search for the presenter's current address id, compared with ==; returns -1 when
     * nothing matches, including for an empty list. With ids [7, 9] and current id 9 it returns 1.
     */
    private int findSelectedAddressIndex(List<Address> addresses) {
        int c = addresses.size();
        for (int i = 0; i < c; ++i) {
            if (presenter.getAddressId() == addresses.get(i).getAddressId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Wires listeners on views looked up in findViews, so it must run after that. The status
     * manager wraps rootLayout, and -1 as a color int is opaque white.
     */
    private void setupViews() {
        statusLayoutManager = new StatusLayoutManager.Builder(rootLayout)
                .setDefaultLayoutsBackgroundColor(-1)
                .setDefaultEmptyClickViewVisible(false).build();

        discountText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addressEmptyLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        wechatChecker.setOnClickListener(this);
        alipayChecker.setOnClickListener(this);
    }

    /**
     * Builds one analytics map from the PreOrder by merging the entries of each UmengHelper
     * builder. The price is orderMoney, except for standard goods, where priceMoney replaces it.
     */
    private void trackOrderEvent(String event) {
        Map<String, String> params = new HashMap<>(5);
        params.putAll(UmengHelper.buildNameParam(preOrder.getGoodsTitle()));

        String price = StringUtils.formatNumber(preOrder.getOrderMoney());
        if (PayTypes.isStandardGoods(preOrder.getGoodsType())) {
            price = StringUtils.formatNumber(preOrder.getPriceMoney());
        }
        params.putAll(UmengHelper.buildPriceParam(price));
        params.putAll(UmengHelper.buildFormatParam(preOrder.getSpecifications()));
        params.putAll(UmengHelper.buildAmountParam(String.valueOf(preOrder.getQuantity())));
        params.putAll(UmengHelper.buildSortParam(PayTypeNames.typeName(preOrder.getGoodsType())));

        UmengHelper.reportEventWithParams(this, event, params);
    }

    //隐藏体检卡抵扣
    private void hideExaminationCard() {
        // Used for trade type 300, and for trade type 200 when the bind type is not "1".
        examinationCardTitle.setVisibility(View.GONE);
        examinationCardText.setVisibility(View.GONE);
    }

    @Override
    public void showContent2() {
        // Switches the status layout to its content view.
        statusLayoutManager.showSuccessLayout();
    }

    @Override
    public void showPayAmount(double amount) {
        // An exact zero clears the discount text instead of showing a zero amount; any other value
        // is formatted by StringUtils.formatNumber.
        if (0 == amount) {
            discountText.setText(null);
        } else {
            showDiscountAmount(StringUtils.formatNumber(amount));
        }
    }

    /**
     * Shows a hint string with the view unselected; showDiscountAmount is the counterpart and sets
     * selected to true.
     */
    public void showNoDiscountHint(int resId) {
        discountText.setText(resId);
        discountText.setSelected(false);
    }

    /**
     * The picker's answer returns as REQUEST_COUPON, where the chosen id is written into the
     * presenter's ComputeRequest and the order is computed again.
     */
    @Override
    public void openCouponSelector(ComputeRequest request) {
        UmengHelper.reportEventByKey(this, "firm_order_discount");
        SelectCouponActivity.start(this, request, REQUEST_COUPON);
    }

    /**
     * Renders a computed order. The header comes from trade type 300 data or from the order item,
     * and the total is shown for every type. Trade types 200, 100 and 300 then each set their own
     * layout visibility, while any other type gets only the common parts. The method ends by
     * mapping the coupon status.
     */
    @Override
    public void showOrderResult(ComputeResult result) {
        //显示底部阴影
        bottomShadow.setVisibility(View.VISIBLE);
        // Stores the parsed pay amount for the submit analytics. A null string throws
        // NullPointerException and a non-numeric one NumberFormatException, with only the bottom
        // shadow changed by then.
        presenter.setPayAmount(Double.parseDouble(result.getPayAmountStr()));
        ItemsBean itemsBean = result.getOrderItem();

        // Trade type 300 takes its name and rounded image from hostTradeInfoBo; every other type
        // fills goods name, price and count from getOrderItem.
        if (300 == result.getTradeType()) {
            HostTradeInfoBo hostTradeInfoBo = result.getHostTradeInfoBo();
            packageNameText.setText(hostTradeInfoBo.getHostTradeMarketName());

            ImageLoader.with(this)
                    .load(hostTradeInfoBo.getHostImgUrl())
                    .placeholder(R.drawable.default_image).error(R.drawable.default_image)
                    .radius(4).into(packageImage);
        } else {
            //商城商品名称
            goodsNameText.setText(result.getOrderItem().getGoodsName());
            //商城商品
            goodsPriceText.setText(getString(R.string.pay_format_money, itemsBean.getGoodsPriceStr()));
            goodsAmountText.setText(getString(R.string.pay_order_quantity_prefix, itemsBean.getGoodsCount()));
        }
        //支付总金额
        showTotalPrice(result.getPayAmountStr());
        if (200 == result.getTradeType()) {
            AddItemAdapter addItemAdapter;

            // Bottom padding differs by type: 250dp here, 200dp for type 300.
            packageLayout.setPadding(0, 0, 0, ConvertUtils.dp2px(250));
            sizeLayout.setVisibility(View.GONE);
            // Bind type "1" hides the original price and shows the examination card row with a
            // fixed text. Any other value, null included, hides the card row.
            if ("1".equals(preOrder.getSpecification().getTradeGroupCardBindType())) {
                //隐藏掉原价
                priceLayout.setVisibility(View.INVISIBLE);
                //显示体检卡抵扣布局
                examinationCardTitle.setVisibility(View.VISIBLE);
                examinationCardText.setVisibility(View.VISIBLE);
                examinationCardText.setText(R.string.pay_examination_coupon_free);
            } else {
                hideExaminationCard();
            }
            //显示scrollView，隐藏mallContentLayout
            scrollView.setVisibility(View.VISIBLE);
            mallContentLayout.setVisibility(View.GONE);
            //隐藏加项布局
            addItemLayout.setVisibility(View.GONE);

            // A new layout manager and adapter are built on each call; with no items, the list and
            // its title are hidden instead.
            List<ItemsBean> itemsBeanList = result.getItems();
            if (!ListUtils.isEmpty(itemsBeanList)) {
                addItemList.setLayoutManager(new LinearLayoutManager(this));
                addItemAdapter = new AddItemAdapter(result.getItems());
                addItemAdapter.bindToRecyclerView(addItemList);
            } else {
                addItemList.setVisibility(View.GONE);
                addItemTitle.setVisibility(View.GONE);
            }
        } else if (100 == result.getTradeType()) {
            //隐藏scrollView，显示mallContentLayout
            scrollView.setVisibility(View.GONE);
            mallContentLayout.setVisibility(View.VISIBLE);
            //隐藏加项布局
            addItemLayout.setVisibility(View.GONE);
        } else if (300 == result.getTradeType()) {
            // Type 300 hides the card row and the content shadow and shows the add-item section.
            AddItemAdapter addItemAdapter;
            List<ItemsBean> itemsBeanList;

            packageLayout.setPadding(0, 0, 0, ConvertUtils.dp2px(200));
            //隐藏体检卡抵扣布局
            hideExaminationCard();
            packageShadow.setVisibility(View.GONE);

            //显示加项布局
            addItemLayout.setVisibility(View.VISIBLE);
            //显示scrollView，隐藏mallContentLayout
            scrollView.setVisibility(View.VISIBLE);
            mallContentLayout.setVisibility(View.GONE);

            itemsBeanList = result.getItems();
            if (!ListUtils.isEmpty(itemsBeanList)) {
                // List and title are made visible again, since an earlier call with no items may
                // have hidden them.
                addItemList.setVisibility(View.VISIBLE);
                addItemTitle.setVisibility(View.VISIBLE);
                addItemList.setLayoutManager(new LinearLayoutManager(this));
                addItemAdapter = new AddItemAdapter(itemsBeanList);
                addItemAdapter.bindToRecyclerView(addItemList);
            } else {
                //没有加项
                addItemList.setVisibility(View.GONE);
                addItemTitle.setVisibility(View.GONE);
            }
        }
        // Runs for every trade type after the layout work.
        showCouponStatus(result.getOptimalBo());
    }

    /**
     * The selection returns as REQUEST_SELECT_DISCOUNTS and goes to presenter.selectDiscounts.
     */
    @Override
    public void openDiscountSelector(DiscountsInfo info) {
        SelectDiscountActivity.start(this, info, REQUEST_SELECT_DISCOUNTS);
    }

    /**
     * Order money comes from the DiscountsInfo, but the totals use the separate payAmount
     * argument, so the two can show different values.
     */
    @Override
    public void showDiscountInfo(DiscountsInfo discountsInfo, double payAmount) {
        orderMoneyText.setText(getString(R.string.pay_format_money, StringUtils.formatNumber(discountsInfo.getOrderMoney())));
        showTotalPrice(StringUtils.formatNumber(payAmount));
    }

    /**
     * Branches on the goods type of the activity's own preOrder field. The web page opened on
     * arrival uses the detail URL of the preOrder argument, which shadows the field inside this
     * method.
     */
    @Override
    public void navigateAfterOrder(PreOrder preOrder) {
        if (200 == this.preOrder.getGoodsType()) {
            // For goods type 200, two routes are opened in order, the main screen and then the
            // reservation list; only the second one's arrival opens the web page.
            ARouter.getInstance().build("/app/main").navigation(this);
            ARouter.getInstance().build("/healthManage/reservationList")
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            WebBridgeActivity.startWithUrl(ConfirmOrderActivity.this, preOrder.getDetailUrl());
                        }
                    });
        } else if (300 == this.preOrder.getGoodsType()) {
            ARouter.getInstance().build("/app/main")
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            WebBridgeActivity.startWithUrl(ConfirmOrderActivity.this, preOrder.getDetailUrl());
                        }
                    });
        } else {
            // Any other goods type opens the pay-success screen instead of routing.
            PaySuccessActivity.start(this, preOrder);
        }
    }

    /**
     * Normalises the amount with StringUtils.formatAmount, then writes the same text into the
     * total fields of both layouts, so whichever layout is visible stays current.
     */
    public void showTotalPrice(String amount) {
        String money = getString(R.string.pay_format_money, StringUtils.formatAmount(amount));
        //单品&商城 商品总价
        goodsTotalPriceText.setText(money);
        //单品 实际支付
        totalAmountText.setText(money);
        //单品&商城 实际支付
        totalPriceBottomText.setText(money);

        //套餐 总价
        packageTotalPriceText.setText(money);
    }

    @Override
    public void onAddressesLoaded(List<Address> addressList) {
        // An empty list resets the address id to -1, which blocks submit for trade type 100 in
        // onClick.
        if (ListUtils.isEmpty(addressList)) {
            presenter.setAddressId(-1);
            addressLayout.setVisibility(View.GONE);
            addressEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            addressEmptyLayout.setVisibility(View.GONE);

            // Falls back to the first address when none is selected yet or the selected one is
            // gone. With ids [7, 9] and current id 5 the index is -1, so 7 is shown and becomes
            // the presenter's id through showAddress.
            int index = findSelectedAddressIndex(addressList);
            showAddress(addressList.get(-1 == presenter.getAddressId() || -1 == index ? 0 : index));
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * The selected state marks the text as holding an amount, which is wrapped in
     * pay_format_discounts_amount.
     */
    private void showDiscountAmount(String amount) {
        discountText.setSelected(true);
        discountText.setText(getString(R.string.pay_format_discounts_amount, amount));
    }

    /**
     * Also removes the compound drawables. No other method here puts them back, so once cleared
     * they stay cleared.
     */
    @Override
    public void showNoUsableDiscounts() {
        showNoDiscountHint(R.string.pay_no_useable_discounts);
        discountText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Packs the order id, goods type, trade type and the current payMode into an OrderExtra; the
     * pay screen's result lands in the REQUEST_PAY branch.
     */
    @Override
    public void goToPay(String orderId) {
        OrderExtra extra = new OrderExtra(orderId, preOrder.getGoodsType());
        extra.setTradeType(preOrder.getTradeType());
        extra.setPayMode(payMode);
        PayActivity.startPayForResult(this, extra, 1, true, REQUEST_PAY);
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog; the positive one
     * creates the order. The message names the goods title.
     */
    @Override
    public void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.pay_make_sure_buy_the_product, this.preOrder.getGoodsTitle()))
                .setNegativeButton(R.string.pay_confirm_order_no, null)
                .setPositiveButton(R.string.pay_confirm_order_yes, (dialog, which) -> onConfirmDialogOk(dialog, which))
                .create().show();
    }

    @Override
    public void showCreateOrderError(String message) {
        // A null or empty message falls back to the generic failure string.
        ToastUtils.showShort(TextUtils.isEmpty(message) ? getString(R.string.pay_create_order_fail) : message);
    }

    /**
     * Reads preOrder.getGoodsType, so preOrder must be set beforehand; onCreate assigns it before
     * calling super.onCreate.
     */
    @Override
    protected void findViews() {
        super.findViews();

        // The goods name view depends on the layout in use: tv_goods_name for standard goods,
        // tv_subject otherwise.
        goodsNameText = (TextView) findViewById(PayTypes.isStandardGoods(preOrder.getGoodsType()) ?
                R.id.tv_goods_name : R.id.tv_subject);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        //商城
        totalPriceBottomText = (TextView) findViewById(R.id.tv_buyer_pay_amount_bottom);
        totalAmountText = (TextView) findViewById(R.id.tv_buyer_pay_amount);
        addressText = (TextView) findViewById(R.id.tv_address);
        addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
        goodsPriceText = (TextView) findViewById(R.id.tv_goods_price);
        goodsImage = (ImageView) findViewById(R.id.iv_image);
        mallLayout = (ConstraintLayout) findViewById(R.id.layout_mall);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        goodsAmountText = (TextView) findViewById(R.id.tv_goods_amount);
        goodsSizeText = (TextView) findViewById(R.id.tv_goods_size_content);
        orderMoneyText = (TextView) findViewById(R.id.tv_total_amount);
        nameText = (TextView) findViewById(R.id.tv_name);
        submitButton = (TextView) findViewById(R.id.btn_submit_order);
        addressEmptyLayout = (LinearLayout) findViewById(R.id.layout_address_empty);
        goodsTotalPriceText = (TextView) findViewById(R.id.tv_goods_total_price);

        //单品
        discountViewId = PayTypes.isStandardGoods(preOrder.getGoodsType()) ?
                (100 == preOrder.getGoodsType()) ? R.id.tv_coupon : R.id.tv_package_coupon
                : R.id.tv_discount_amount;
        // Standard goods use tv_coupon for goods type 100 and tv_package_coupon otherwise, and all
        // other goods use tv_discount_amount; the chosen id is kept in discountViewId for onClick.
        discountText = (TextView) findViewById(discountViewId);
        orderContentLayout = (LinearLayout) findViewById(R.id.layout_order_content);
        payTypeLayout = (LinearLayout) findViewById(R.id.layout_pay_type);
        alipayChecker = (ImageView) findViewById(R.id.iv_alipay_checker);
        wechatChecker = (ImageView) findViewById(R.id.iv_wechat_checker);
        sizeLayout = (LinearLayout) findViewById(R.id.layout_size);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price);
        mallContentLayout = (ConstraintLayout) findViewById(R.id.layout_content_mall);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);

        //套餐
        packageLayout = (ConstraintLayout) findViewById(R.id.layout_content_package);
        addItemList = (RecyclerView) findViewById(R.id.rv_add_item);
        examinationCardTitle = (TextView) findViewById(R.id.tv_examination_card_title);
        examinationCardText = (TextView) findViewById(R.id.tv_examination_card);
        addItemTitle = (TextView) findViewById(R.id.tv_add_item_title);
        packageTotalPriceText = (TextView) findViewById(R.id.tv_package_total_price);
        addItemLayout = (LinearLayout) findViewById(R.id.layout_add_item);
        packageImage = (ImageView) findViewById(R.id.iv_package);
        packageNameText = (TextView) findViewById(R.id.tv_package_name);

        packageShadow = (ShadowLayout) findViewById(R.id.shadow_content);

        bottomShadow = (ShadowLayout) findViewById(R.id.shadow_bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_activity_confirm_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, so cancelling a picker leaves the current selection and
        // amounts as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        // The chosen discounts arrive as a raw ArrayList under bundle_selected_discounts and are
        // passed to the presenter as they are.
        if (requestCode == REQUEST_SELECT_DISCOUNTS && data != null) {
            ArrayList selectedDiscountList =
                    (ArrayList) data.getSerializableExtra("bundle_selected_discounts");
            presenter.selectDiscounts(selectedDiscountList);
        } else if (requestCode == REQUEST_SELECT_ADDRESS) {
            // An OK with data carries the chosen Address under the Intent.ACTION_ATTACH_DATA key;
            // an OK without data reloads the list, so that onAddressesLoaded picks an address that
            // still exists.
            if (data != null) {
                showAddress((Address) data.getParcelableExtra(Intent.ACTION_ATTACH_DATA));
            } else {
                presenter.loadAddresses();
            }
        } else if (requestCode == REQUEST_SELECT_ADD_ADDRESS) {
            // After an address is added, the whole list is reloaded.
            presenter.loadAddresses();
        } else if (requestCode == REQUEST_PAY) {
            // Returns RESULT_OK to the caller unless the pay screen sets is_back to true; the
            // screen finishes in both cases.
            if (data == null || !data.getBooleanExtra("is_back", false)) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (requestCode == REQUEST_COUPON) {
            // An empty coupon id is stored as "-1"; either way the order is then computed again
            // with the updated request.
            String data2 = data.getStringExtra("data");
            if (TextUtils.isEmpty(data2)) {
                presenter.getComputeRequest().setUserCouponId(String.valueOf(-1));
            } else {
                presenter.getComputeRequest().setUserCouponId(data2);
            }

            presenter.computeOrder();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the same event as the action bar's back action in onCreateMenu.
        super.onBackPressed();
        UmengHelper.reportEventByKey(this, "firmOrder_return");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Matches the id chosen in findViews, since the discount view differs by goods type.
        if (viewId == discountViewId) {
            presenter.showDiscountList();
        } else if (viewId == R.id.btn_submit_order) {
            // Both analytics events are sent before the address check, so a blocked submit is
            // still tracked.
            trackOrderEvent("firmOrder_buy");
            Reporter.trackEventWithProperties(
                    "submit_goods_order",
                    "submit_goods_order_submit",
                    ParamMap.newIntance()
                            .putKV("goods_price", String.valueOf(preOrder.getOrderMoney()))
                            .putKV("realpay_price", String.valueOf(presenter.getPayAmount())));
            // An address is required only when a computed result exists with trade type 100.
            // Before the first result arrives, or for other types, submit goes straight to the
            // presenter.
            if ((presenter.getComputeResult() != null && 100 == presenter.getComputeResult().getTradeType()
                    && presenter.getAddressId() == -1)) {
                ToastUtils.showShort(R.string.pay_add_address);
            } else {
                presenter.submitOrder();
            }
        } else if (viewId == R.id.layout_address_empty) {
            UmengHelper.reportEventByKey(this, "firmOrder_address");
            // Without any address, the add screen opens; its OK result reloads the list.
            AddressAddActivity.start(this, REQUEST_SELECT_ADD_ADDRESS);
        } else if (viewId == R.id.layout_address) {
            UmengHelper.reportEventByKey(this, "firmOrder_address");
            AddressListActivity.start(this, REQUEST_SELECT_ADDRESS);
        } else if (viewId == R.id.iv_wechat_checker) {
            // The two checkers act as a radio pair: payMode changes and only the tapped checker is
            // selected. goToPay reads payMode later.
            payMode = 3;
            alipayChecker.setSelected(false);
            wechatChecker.setSelected(true);
        } else if (viewId == R.id.iv_alipay_checker) {
            payMode = 2;
            alipayChecker.setSelected(true);
            wechatChecker.setSelected(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that findViews can use it.
        preOrder = (PreOrder) getIntent().getSerializableExtra(EXTRA_PRE_ORDER);
        super.onCreate(savedInstanceState);
        UmengHelper.reportEventByKey(this, "firmOrder_enter");
        // The enter event has already been reported by now, even when the screen closes here
        // without an order.
        if (preOrder == null) {
            finish();
            return;
        }
        setupViews();

        // The user id is set on the same PreOrder object that the module hands to the presenter,
        // so it has to happen before injection.
        preOrder.setUserId(UserSessionHolder.getSession().getAccountId());
        DaggerConfirmOrderComponent.builder()
                .contractModule(new ConfirmOrderModule(this, preOrder))
                .build()
                .inject(this);

        // Standard goods show the mall layout with price, quantity, specifications and image taken
        // straight from the PreOrder.
        if (PayTypes.isStandardGoods(preOrder.getGoodsType())) {
            //显示商城布局
            mallLayout.setVisibility(View.VISIBLE);
            orderContentLayout.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);

            //单品布局背景白色
            rootLayout.setBackgroundColor(Color.WHITE);

            goodsPriceText.setText(getString(R.string.pay_format_money, StringUtils.formatNumber(preOrder.getPriceMoney())));
            goodsAmountText.setText(getString(R.string.pay_order_quantity_prefix, StringUtils.formatNumber(preOrder.getQuantity())));

            goodsSizeText.setText(preOrder.getSpecifications());

            ImageLoader.with(this)
                    .load(preOrder.getListSmallImage())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .radius(4)
                    .into(goodsImage);

            // Seeds the pay amount from orderMoney so the submit analytics has a value before
            // showOrderResult replaces it.
            presenter.setPayAmount(preOrder.getOrderMoney());

            submitButton.setText(R.string.pay_confirm_order_button);

            presenter.computeOrder();
            //商城&单品 无阴影
            bottomShadow.setVisibility(View.GONE);
        } else {
            //套餐布局背景
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_background));
            mActionBar.setTitle(R.string.pay_confirm);
            // Non-standard goods start with payMode 3 and that checker selected, then load
            // discounts.
            payMode = 3;
            wechatChecker.setSelected(true);
            presenter.loadDiscounts();
            //隐藏商城布局
            mallLayout.setVisibility(View.GONE);
            //显示普通布局
            orderContentLayout.setVisibility(View.VISIBLE);
        }

        // The title goes into whichever view findViews bound as goodsNameText; an empty title
        // keeps the layout's own text.
        if (!TextUtils.isEmpty(preOrder.getGoodsTitle())) {
            goodsNameText.setText(preOrder.getGoodsTitle());
        }
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // The custom back action still performs the default back behaviour through super, then
        // reports the return event.
        actionBar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                super.performAction(view);
                UmengHelper.reportEventByKey(ConfirmOrderActivity.this, "firmOrder_return");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: the presenter subscribes on each resume and unsubscribes on each
        // pause.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Maps the presenter's loading state onto the base activity's loading dialog.
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

}
