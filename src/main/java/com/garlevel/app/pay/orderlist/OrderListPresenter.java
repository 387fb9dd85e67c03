/*
 * Drives the order list. It loads pages of orders from PayRepository, maps each order's status to
 * the pay, confirm-receipt or refund flow, and reports results back through View2. Each request is
 * an RxJava subscription added to one CompositeSubscription, and unsubscribe() clears it when the
 * screen is destroyed. All list requests share pageNum: a refresh resets it to 1, and a load-more
 * increments it before the request and rolls it back when the message error callback runs.
 */
package com.garlevel.app.pay.orderlist;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderExtra;

import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OrderListPresenter implements OrderListContract.Presenter {
    private OrderListContract.View2 view;
    private PayRepository model;

    private CompositeSubscription subscriptions;

    /**
     * Pages are 1-based. With pageSize 10, the third load-more after a refresh requests page 4.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Inject
    public OrderListPresenter(OrderListContract.View2 view, PayRepository model) {
        this.view = view;
        this.model = model;
        subscriptions = new CompositeSubscription();
    }

    public void handleOrderAction(Order order, final int position) {
        // The checks run in order and the first match wins: status 0 opens payment, status 20 with
        // sub-status 20 asks to confirm receipt, and status 1 asks to refund. Status 20 with any
        // other sub-status matches nothing, and the method does nothing.
        if (order.getOrderStatus() == 0) {
            view.navigateToPay(new OrderExtra(order.getOrderId(), order.getGoodsType()));
            return;
        }

        if (20 == order.getOrderStatus()
                && 20 == order.getSubStatus().intValue()) {
            view.showConfirmReceiptDialog(order.getOrderId(), position);
            return;
        }

        if (1 == order.getOrderStatus()) {
            view.showRefundDialog(order.getOrderId(), position);
            return;
        }
    }

    public void confirmReceipt(String orderId, final int position) {
        // Shows the loading dialog; onCompleted below hides it.
        view.setLoadingIndicator(true);
        Subscription subscription = model.getRefundStatus(orderId)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String strBody) {
                        onConfirmSuccess(strBody);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showToast(message);
                    }

                    protected void onConfirmSuccess(String str) {
                        // Success marks the row with status 4, a status for which the adapter
                        // hides the action button.
                        view.updateOrderStatus(position, 4);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadOrders(
            final boolean loadMore,
            final boolean showLoading) {

        if (showLoading) {
            view.setLoadingIndicator(true);
        }

        // Example: after pages 1 and 2 have loaded, a load-more sets pageNum to 3. If it fails,
        // _onError sets it back to 2, so the next attempt asks for page 3 again.
        if (loadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        Subscription subscription = this.model.getOrders(pageNum, pageSize)
                .subscribe(new RxSubscriber<List<Order>>() {

                    @Override
                    protected void _onNext(List<Order> strBody) {
                        handleOrders(strBody);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showError(message);
                        // Only a load-more needs its footer stopped and the page rolled back; a
                        // failed refresh leaves pageNum at 1.
                        if (loadMore) {
                            pageNum--;
                            view.finishLoadMore();
                        }
                    }

                    @Override
                    protected void _onError(HttpException http) {
                        super._onError(http);
                        view.showError("");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh header is ended only for a refresh, and the loading dialog
                        // is hidden only when this call showed it.
                        if (!loadMore) {
                            view.finishRefresh();
                        }
                        if (showLoading) {
                            view.setLoadingIndicator(false);
                        }
                    }

                    protected void handleOrders(List<Order> orders) {
                        // An empty load-more page marks the end of the data, and an empty refresh
                        // shows the empty layout. A non-empty page shorter than pageSize also
                        // marks the end. For example, 7 orders with pageSize 10 are shown, and
                        // further load-more is turned off.
                        if (loadMore) {
                            view.finishLoadMore();
                            if (ListUtils.isEmpty(orders)) {
                                view.showNoMoreData();

                                return;
                            }
                        } else if (ListUtils.isEmpty(orders)) {
                            view.showEmpty();
                            return;
                        }

                        if (orders.size() < pageSize) {
                            view.showNoMoreData();
                        }

                        view.showOrders(loadMore, orders);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    public void refundOrder(String orderId, final int position) {
        view.setLoadingIndicator(true);
        // Works the same way as confirmReceipt: the loading dialog comes on, success sets status
        // 7, and onCompleted hides the dialog. Error messages go to ToastUtils directly instead of
        // through the view.
        Subscription subscription = model.getCancelStatus(orderId)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String strBody) {
                        onRefundSuccess(strBody);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        ToastUtils.showShort(message);
                    }

                    protected void onRefundSuccess(String str) {
                        view.updateOrderStatus(position, 7);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes every pending request but keeps the CompositeSubscription usable,
        // so later requests can still be added to it.
        subscriptions.clear();
    }
}
