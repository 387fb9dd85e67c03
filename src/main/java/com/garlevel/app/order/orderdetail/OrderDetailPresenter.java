/*
 * Loads one order's detail through the repository and hands the screen a list of the parts it got.
 * It keeps the order part and the business part, and the footer buttons act on the kept business
 * part. cancelOrder sends the cancel request and marks the kept order part as status 3.
 * orderChanged is set when a reload finds a different order status or a cancel succeeds, so the
 * caller can ask isOrderChanged before leaving. onPause and onResume pair up to reload the order
 * when the screen comes back, and unsubscribe drops any request still running.
 */
package com.garlevel.app.order.orderdetail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderBusinessBean;
import com.garlevel.app.pay.bean.OrderDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads one order (its order part, business part and payment) and carries out the footer buttons
 * the screen shows for the business part's goods type and status.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private OrderDetailContract.View2 view;
    private PayRepository repository;
    private String orderId;
    private CompositeSubscription subscriptions;

    /**
     * The order part from the last load; null until a load brings one, and compared on each reload
     * to spot a status change.
     */
    private Order order;
    private OrderBusinessBean business;
    /**
     * Set once a reload or a cancel changed the order's status; nothing here turns it back off.
     */
    private boolean orderChanged;
    /**
     * True between onPause and the next onResume, so only a return to the screen reloads.
     */
    private boolean paused;

    @Inject
    public OrderDetailPresenter(OrderDetailContract.View2 view, PayRepository repository, String orderId) {
        this.view = view;
        this.repository = repository;
        this.orderId = orderId;
        subscriptions = new CompositeSubscription();
    }

    public void loadOrderDetail() {
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getOrderDetail(orderId).subscribe(new RxSubscriber<OrderDetail>() {
            @Override
            protected void _onNext(OrderDetail detail) {
                if (detail == null) {
                    view.showError(null);
                    return;
                }
                // Rows go in the order: order part, business part, payment, each only when
                // present.
                List<MultiItemEntity> items = new ArrayList<>();
                if (detail.getOrderInfo() != null) {
                    // A status changed elsewhere (the pay screen) goes back to the list too.
                    if (order != null && order.getOrderStatus() != detail.getOrderInfo().getOrderStatus()) {
                        // Only a reload can get here, because on the first load order is still
                        // null. Loaded at status 0 and reloaded at 1, for example, the flag turns
                        // on.
                        orderChanged = true;
                    }
                    order = detail.getOrderInfo();
                    items.add(order);
                }
                // Kept even when null, so the right button does nothing until a load brings a
                // business part again.
                business = detail.getOrderDetail();
                if (business != null) {
                    items.add(business);
                    view.showOrderInfo(business);
                } else {
                    view.hideHeader();
                }
                // A payment part without a pay time is left out of the rows.
                if (detail.getPayInfo() != null && detail.getPayInfo().getPayTime() != null) {
                    items.add(detail.getPayInfo());
                }
                // A detail with none of the three parts counts as a failed load.
                if (items.isEmpty()) {
                    view.showError(null);
                } else {
                    view.showOrderItems(items);
                }
            }

            @Override
            protected void _onError(String message) {
                view.showError(message);
            }

            @Override
            protected void _onError(ApiException e) {
                // The base handling runs first, then the message goes to the screen.
                super._onError(e);
                view.showError(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.setLoadingIndicator(false);
            }
        }));
    }

    /**
     * The left button shows only while an inquiry waits for payment: it cancels.
     */
    public void onLeftButtonClick() {
        view.showCancelConfirm();
    }

    /**
     * Inquiries (goods types 8, 12) waiting for payment pay; an inquiry not yet asked and a check-up
     * (10) waiting for its day cancel; every other shown button follows its JSON.
     */
    public void onRightButtonClick() {
        // Before a load brings a business part, the click does nothing.
        if (business == null) {
            return;
        }
        int goodsType = business.getGoodsType();
        // Example: goods type 12 with status 1 opens payment for this order id; type 8 with status
        // 2, or type 10 with status 1, asks to confirm a cancel.
        boolean inquiry = goodsType == 8 || goodsType == 12;
        if (inquiry && business.getStatus() == 1) {
            view.openPay(orderId);
        } else if ((inquiry && business.getStatus() == 2) || (goodsType == 10 && business.getStatus() == 1)) {
            view.showCancelConfirm();
        } else if (!TextUtils.isEmpty(business.getButtonJsonStr())) {
            // The button JSON names a jump type and a url under OrderBusinessBean's keys; a type
            // matching neither known constant leaves the click without effect.
            JSONObject button = JSON.parseObject(business.getButtonJsonStr());
            String url = button.getString(OrderBusinessBean.JSON_KEY_URL);
            if (button.getIntValue(OrderBusinessBean.JSON_KEY_TYPE) == OrderBusinessBean.BUTTON_SKIP_TYPE_URL) {
                view.openWebPage(url);
            } else if (button.getIntValue(OrderBusinessBean.JSON_KEY_TYPE) == OrderBusinessBean.BUTTON_SKIP_TYPE_PDF) {
                view.openHelpUrl(url);
            }
        }
    }

    public void cancelOrder() {
        view.setLoadingIndicator(true);
        // The cancel goes through the repository's getOrderStatus call for this order id; its
        // result string is not read.
        subscriptions.add(repository.getOrderStatus(orderId).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String result) {
                // Sets the kept order part to status 3 so that getOrder returns the cancelled
                // state without a reload.
                orderChanged = true;
                if (order != null) {
                    order.setOrderStatus(3);
                }
                view.showCanceled();
            }

            @Override
            protected void _onError(String message) {
                // On failure the screen stays as it is and only a toast shows the message.
                ToastUtils.showShort(message);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.setLoadingIndicator(false);
            }
        }));
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }

    /**
     * The last loaded order part, with any successful cancel applied; null before a load brings
     * one.
     */
    public Order getOrder() {
        return order;
    }

    public void onPause() {
        paused = true;
    }

    /**
     * Back from another screen (the pay screen), the order is loaded again.
     */
    public void onResume() {
        // The first onResume, with no pause before it, does not load; each later one after a pause
        // loads once and clears the flag.
        if (paused) {
            paused = false;
            loadOrderDetail();
        }
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes running requests but leaves the composite usable for later loads.
        subscriptions.clear();
    }
}
