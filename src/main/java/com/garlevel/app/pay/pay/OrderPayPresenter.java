/*
 * Presenter for the order payment screen. loadOrder fetches the unpaid order by the id in
 * OrderExtra, using the new-format endpoint when PayTypes.isStandardGoods accepts the goods type
 * and the old-format one otherwise. It stores the result and tells the view either that payment
 * has timed out or to submit automatically. The build methods turn the stored order into display
 * rows, and reportPayResult sends analytics and then hands the order id to the view's payment call
 * chosen by payMode. Each request's Subscription goes into one CompositeSubscription, which
 * unsubscribe cancels.
 */
package com.garlevel.app.pay.pay;

import android.content.Context;
import android.text.TextUtils;

import com.melritix.app.health.base.statistic.ParamMap;
import com.melritix.app.statistics.tracking.Reporter;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.OrderDetailUrl;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.UnPaidOrder;
import com.garlevel.app.pay.bean.UnPaidOrderNew;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * =======================================================
 * 描 述：订单支付
 * =======================================================
 */
public class OrderPayPresenter implements PayContract.Presenter {
    private PayContract.View2 view;
    private PayRepository repository;
    /**
     * Filled only on the old-format path (non-standard goods); stays null on the new-format path.
     */
    private UnPaidOrder unPaidOrder;
    /**
     * Filled only on the standard-goods path; the methods that read it assume loadOrder or
     * refreshOrder has already stored it.
     */
    private UnPaidOrderNew unPaidOrderNew;
    private OrderExtra orderExtra;
    /**
     * Set asynchronously by loadOrderDetailUrl; getWebUrl returns null until that request
     * delivers.
     */
    private String webUrl;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Starts as the mode in OrderExtra and can be replaced by setPayMode before reportPayResult
     * reads it.
     */
    private int payMode;

    @Inject
    public OrderPayPresenter(PayContract.View2 view, PayRepository repository, OrderExtra orderExtra) {
        this.view = view;
        this.repository = repository;
        this.orderExtra = orderExtra;

        subscriptions = new rx.subscriptions.CompositeSubscription();

        // Read once here, so later changes to orderExtra's pay mode are not seen; only setPayMode
        // changes it afterwards.
        payMode = this.orderExtra.getPayMode();
    }

    /**
     * Appends the card, discount and total rows to the sku list of the loaded order.
     */
    public List<UnPaidOrderNew.SkuListBean> buildSkuList(Context context) {
        // Requires a new-format order to be loaded, because unPaidOrderNew is dereferenced
        // directly. The rows are appended to the order's own sku list and that same list is
        // returned, so the added rows remain in the order's list.
        String userCardBindType = unPaidOrderNew.getUserCardBindType();
        int cardType = unPaidOrderNew.getCardType();
        String groupCardAmountStr = unPaidOrderNew.getGroupCardAmountStr();
        // When goods type is 200, bind type is "1" and card type is 3, a free coupon row is added;
        // otherwise a positive group card amount adds a coupon row carrying that amount.
        if (200 == orderExtra.getGoodsType()
                && "1".equals(userCardBindType)
                && 3 == cardType) {
            UnPaidOrderNew.SkuListBean sku = findCardSku();
            UnPaidOrderNew.SkuListBean couponSku = new UnPaidOrderNew.SkuListBean();
            couponSku.setGoodsName(context.getString(R.string.pay_examination_coupon));
            couponSku.setSkuId(-1);
            couponSku.setGoodsPriceStr(context.getString(R.string.pay_examination_coupon_free));
            // Blanks the price text of the first sku with sub type 200, so that sku shows no price
            // next to the free coupon row.
            sku.setGoodsPriceStr(null);
            unPaidOrderNew.getSkuList().add(couponSku);
        } else if (!TextUtils.isEmpty(groupCardAmountStr)) {
            // An unparsable amount only prints the stack trace and adds no row. For example,
            // "0.00" parses to 0 and adds nothing, while "12.5" adds a coupon row with "12.5".
            try {
                if (Double.parseDouble(groupCardAmountStr) > 0) {
                    unPaidOrderNew.getSkuList().add(createCouponSku(context, groupCardAmountStr));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The discount and total rows are appended after any coupon row, so they always end the
        // list in that order.
        unPaidOrderNew.getSkuList().add(createDiscountSku(context, unPaidOrderNew.getCouponAmountStr()));
        unPaidOrderNew.getSkuList().add(createTotalSku(context, unPaidOrderNew.getPayAmountStr()));
        return unPaidOrderNew.getSkuList();
    }

    /**
     * Synthetic rows use negative sku ids: -2 here, -3 for the discount row, and -1 for both the
     * total row and the free coupon row.
     */
    private UnPaidOrderNew.SkuListBean createCouponSku(Context context, String couponAmountStr) {
        UnPaidOrderNew.SkuListBean couponSku = new UnPaidOrderNew.SkuListBean();
        couponSku.setSkuId(-2);
        couponSku.setGoodsName(context.getString(R.string.pay_examination_coupon));
        couponSku.setGoodsPriceStr(couponAmountStr);
        return couponSku;
    }

    private UnPaidOrderNew.SkuListBean createDiscountSku(Context context, String couponAmountStr) {
        UnPaidOrderNew.SkuListBean discountSku = new UnPaidOrderNew.SkuListBean();
        discountSku.setSkuId(-3);
        discountSku.setGoodsName(context.getString(R.string.pay_discount_reduce));
        discountSku.setGoodsPriceStr(couponAmountStr);
        return discountSku;
    }

    /**
     * The price text is the total symbol string followed by the money format string filled with
     * payAmountStr; no goods name is set on this row.
     */
    private UnPaidOrderNew.SkuListBean createTotalSku(Context context, String payAmountStr) {
        UnPaidOrderNew.SkuListBean couponSku = new UnPaidOrderNew.SkuListBean();
        couponSku.setSkuId(-1);
        couponSku.setGoodsPriceStr(context.getString(R.string.pay_format_total_price_symbol) +
                context.getString(R.string.pay_format_money, payAmountStr));
        return couponSku;
    }

    /**
     * Returns the first sku whose sub type is 200, or null if there is none.
     */
    private UnPaidOrderNew.SkuListBean findCardSku() {
        // Linear scan with the list size read once before the loop.
        for (int i = 0, skuCount = unPaidOrderNew.getSkuList().size(); i < skuCount; i++) {
            UnPaidOrderNew.SkuListBean sku = unPaidOrderNew.getSkuList().get(i);
            if (200 == sku.getSubType()) {
                return sku;
            }
        }
        return null;
    }

    /**
     * Old-format counterpart of buildSkuList: it requires unPaidOrder to be loaded and builds a
     * new three-row list (goods title with order money, discount, total) on each call instead of
     * changing the order.
     */
    public List<UnPaidOrderNew.SkuListBean> buildOrderDetailList(Context context) {
        List<UnPaidOrderNew.SkuListBean> skuList = new ArrayList<>();
        UnPaidOrderNew.SkuListBean skuListBean = new UnPaidOrderNew.SkuListBean();
        skuListBean.setGoodsName(unPaidOrder.getGoodsTitle());
        skuListBean.setGoodsPriceStr(unPaidOrder.getOrderMoney());
        skuList.add(skuListBean);
        skuList.add(createDiscountSku(context, unPaidOrder.getDeductibleMoney()));
        skuList.add(createTotalSku(context, unPaidOrder.getActualMoney()));
        return skuList;
    }

    /**
     * Same request and callbacks as loadOrder.
     */
    public void reloadOrder() {
        loadOrder();
    }

    public void loadOrder() {
        // The indicator is switched off in onCompleted of whichever subscriber is chosen below.
        view.setLoadingIndicator(true);
        rx.Observable observable;
        RxSubscriber subscriber;
        if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            observable = repository.getUnPaidOrderNew(orderExtra.getOrderId());
            subscriber = new RxSubscriber() {
                @Override
                protected void _onError(String message) {
                    super._onError(message);
                    view.onContentLoaded(message);
                }

                @Override
                protected void _onNext(Object o) {
                    handleUnPaidOrderNew((UnPaidOrderNew) o);
                }

                protected void handleUnPaidOrderNew(UnPaidOrderNew unPaidOrder) {
                    // A null order is reported to the view as content loaded with a null message,
                    // and nothing is stored.
                    if (null == unPaidOrder) {
                        view.onContentLoaded((String) null);
                        return;
                    }
                    // Stored before the view is notified, so getUnPaidOrderNew already returns
                    // this order inside onUnPaidOrderNewLoaded.
                    unPaidOrderNew = unPaidOrder;
                    view.onUnPaidOrderNewLoaded(unPaidOrderNew);
                    // Only exactly zero counts as timed out; any other value, including a negative
                    // one, leads to autoSubmitOrder.
                    if (unPaidOrder.getTimeRemaining() == 0) {
                        view.onPayTimeout();
                    } else {
                        view.autoSubmitOrder();
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    view.setLoadingIndicator(false);
                }
            };

        } else {
            observable = repository.getUnPaidOrder(orderExtra.getOrderId());
            subscriber = new RxSubscriber() {
                @Override
                protected void _onError(String message) {
                    super._onError(message);
                    view.onContentLoaded(message);
                }

                @Override
                protected void _onNext(Object o) {
                    handleUnPaidOrder((UnPaidOrder) o);
                }

                protected void handleUnPaidOrder(UnPaidOrder unPaidOrder) {
                    if (null == unPaidOrder) {
                        view.onContentLoaded((String) null);
                        return;
                    }
                    OrderPayPresenter.this.unPaidOrder = unPaidOrder;
                    view.onUnPaidOrderLoaded(unPaidOrder);
                    // Same rule as the new-format path, using restPayTime: 0 means timeout and
                    // anything else means auto-submit.
                    if (unPaidOrder.getRestPayTime() == 0) {
                        view.onPayTimeout();
                    } else {
                        view.autoSubmitOrder();
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    view.setLoadingIndicator(false);
                }
            };
        }

        // Added to the composite so unsubscribe can cancel a request that is still running.
        Subscription subscription = observable.subscribe(subscriber);
        subscriptions.add(subscription);
    }

    private void reportReadOrderPay() {
        // Sent only for goods types 400 and 13; the amounts come from whichever order format
        // isStandardGoods selects.
        if (400 == orderExtra.getGoodsType() || 13 == orderExtra.getGoodsType()) {
            String payMoney;
            String discountMoney;
            if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
                payMoney = unPaidOrderNew.getPayAmountStr();
                discountMoney = unPaidOrderNew.getCouponAmountStr();
            } else {
                payMoney = unPaidOrder.getActualMoney();
                discountMoney = unPaidOrder.getDeductibleMoney();
            }

            boolean isUseDiscount = false;
            // is_use_discount is 1 only when the discount parses above zero. For example, "5.00"
            // gives 1, while "0", an empty string or unparsable text gives 0. discount_price is
            // sent as the raw string in every case.
            if (!TextUtils.isEmpty(discountMoney)) {
                try {
                    isUseDiscount = Double.parseDouble(discountMoney) > 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            Reporter.trackEventWithProperties(
                    "pay_read_order",
                    "pay_read_order_pay",
                    ParamMap.newIntance()
                            .putKV("is_use_discount", String.valueOf(isUseDiscount ? 1 : 0))
                            .putKV("discount_price", discountMoney)
                            .putKV("realpay_price", payMoney));
        }
    }

    private void reportGoodsOrderPay() {
        // Sent only for goods type 100, reading the price and name from the order format the goods
        // type selects.
        if (100 == orderExtra.getGoodsType()) {
            String payMoney;
            String goodName;
            if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
                payMoney = unPaidOrderNew.getPayAmountStr();
                goodName = unPaidOrderNew.getTradeTitle();
            } else {
                payMoney = unPaidOrder.getActualMoney();
                goodName = unPaidOrder.getGoodsName();
            }
            Reporter.trackEventWithProperties(
                    "pay_read_order",
                    "pay_goods_order_pay",
                    ParamMap.newIntance()
                            .putKV("realpay_price", payMoney)
                            .putKV("goods_name", goodName));
        }
    }

    public void reportPayResult() {
        // Without a loaded order there is nothing to report or pay, so no event is sent and no
        // payment starts.
        if (null == unPaidOrder && null == unPaidOrderNew) {
            return;
        }
        String orderId;
        // The new format supplies its trade id and the old format its order id as the id passed to
        // payment.
        if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            orderId = unPaidOrderNew.getTradeId();
        } else {
            orderId = unPaidOrder.getOrderId();
        }
        // Both analytics calls run before payment starts, and each does nothing unless its goods
        // type matches.
        reportReadOrderPay();
        reportGoodsOrderPay();

        // Mode 2 calls payWithAlipay and mode 3 calls payWithWechat; any other mode only sends the
        // analytics.
        if (2 == payMode) {
            view.payWithAlipay(orderId);
        } else if (3 == payMode) {
            view.payWithWechat(orderId);
        }
    }

    public void loadOrderDetailUrl() {
        // No error callback is overridden here, and webUrl changes only in _onNext, so a failed
        // request leaves the previous value in place.
        Subscription subscription = repository.getOrderDetailUrl(orderExtra.getOrderId()).subscribe(new RxSubscriber() {

            @Override
            protected void _onNext(Object o) {
                handleOrderDetailUrl((OrderDetailUrl) o);
            }

            protected void handleOrderDetailUrl(OrderDetailUrl orderDetailUrl) {
                webUrl = orderDetailUrl.getWebUrl();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the same order as loadOrder but reports it through the pay-success callbacks and
     * skips the timeout check; a null result is ignored without any view call.
     */
    public void refreshOrder() {

        view.setLoadingIndicator(true);
        rx.Observable observable;
        RxSubscriber subscriber;
        if (PayTypes.isStandardGoods(orderExtra.getGoodsType())) {
            observable = repository.getUnPaidOrderNew(orderExtra.getOrderId());
            subscriber = new RxSubscriber() {
                @Override
                protected void _onError(String message) {
                    super._onError(message);
                    view.onContentLoaded(message);
                }

                @Override
                protected void _onNext(Object o) {
                    handleUnPaidOrderNew((UnPaidOrderNew) o);
                }

                protected void handleUnPaidOrderNew(UnPaidOrderNew unPaidOrderNew) {
                    if (null != unPaidOrderNew) {
                        // The view is notified before the field is replaced, so during
                        // onPaySuccessOrderNew getUnPaidOrderNew still returns the previously
                        // stored order.
                        view.onPaySuccessOrderNew(unPaidOrderNew);
                        OrderPayPresenter.this.unPaidOrderNew = unPaidOrderNew;
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    view.setLoadingIndicator(false);
                }
            };
        } else {
            observable = repository.getUnPaidOrder(orderExtra.getOrderId());
            subscriber = new RxSubscriber() {
                @Override
                protected void _onError(String message) {
                    super._onError(message);
                    view.onContentLoaded(message);
                }

                @Override
                protected void _onNext(Object o) {
                    handleUnPaidOrder((UnPaidOrder) o);
                }

                protected void handleUnPaidOrder(UnPaidOrder unPaidOrder) {
                    if (null != unPaidOrder) {
                        // As on the new-format path, the view sees the result before the
                        // unPaidOrder field is updated.
                        OrderPayPresenter.this.view.onPaySuccessOrder(unPaidOrder);
                        OrderPayPresenter.this.unPaidOrder = unPaidOrder;
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    OrderPayPresenter.this.view.setLoadingIndicator(false);
                }
            };
        }

        Subscription subscription = observable.subscribe(subscriber);
        subscriptions.add(subscription);
    }

    /**
     * Always returns true; the new mode takes effect at the next reportPayResult.
     */
    public boolean setPayMode(int payMode) {
        this.payMode = payMode;
        return true;
    }

    public UnPaidOrder getUnPaidOrder() {
        return unPaidOrder;
    }

    public UnPaidOrderNew getUnPaidOrderNew() {
        return unPaidOrderNew;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getPayMode() {
        return payMode;
    }

    /**
     * True only for goods type 13, one of the two types for which reportReadOrderPay sends its
     * event.
     */
    public boolean isSpecialGoodsType() {
        return 13 == this.orderExtra.getGoodsType();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every added request but leaves the composite usable, so requests
        // started later are still tracked.
        subscriptions.clear();
    }
}
