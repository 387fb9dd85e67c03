/*
 * Pages through the user's orders: loadOrders asks the repository for one page at a time and tells
 * the view to append it, close the load-more, or end it. pageNum is shared by every load and is
 * moved back when a next page fails. handleOrderAction sends an unpaid row to payment or cancels a
 * row on the server, marking it status 3 when that succeeds.
 */
package com.garlevel.app.order.orderlist;

import com.blankj.utilcode.util.ToastUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.bean.Order;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the user's orders page by page and handles a row's action button.
 */
public class OrderListPresenter implements OrderListContract.Presenter {
    private OrderListContract.OrderListView view;
    private PayRepository model;
    private CompositeSubscription subscriptions;

    /**
     * The page last asked for, counted from 1.
     */
    private int pageNum = 1;
    /**
     * Sent with each request and compared with each page's length to find the last page.
     */
    private int pageSize = 10;

    @Inject
    public OrderListPresenter(OrderListContract.OrderListView view, PayRepository model) {
        this.view = view;
        this.model = model;
        subscriptions = new CompositeSubscription();
    }

    /**
     * The first load shows the loading layout and asks for page 1; load-more asks for the next
     * page. A page shorter than pageSize is the last one.
     */
    public void loadOrders(final boolean loadMore) {
        if (loadMore) {
            // Raised before the request so the new page is asked for; e.g. after pages 1 to 3,
            // load-more asks for page 4.
            pageNum++;
        } else {
            pageNum = 1;
            view.showLoading();
        }
        subscriptions.add(model.getOrders(pageNum, pageSize).subscribe(new RxSubscriber<List<Order>>() {
            @Override
            protected void _onNext(List<Order> orders) {
                // A null answer counts as an empty page, so nothing is appended and load-more
                // ends.
                if (orders == null) {
                    orders = new ArrayList<>();
                }
                if (loadMore) {
                    view.onLoadMoreComplete();
                }
                view.showOrders(orders);
                // Example: with pageSize 10 a page of 7 ends load-more; a last page of exactly 10
                // ends it only on the next request, which brings fewer.
                if (orders.size() < pageSize) {
                    view.onLoadMoreEnd();
                }
            }

            @Override
            protected void _onError(String message) {
                onLoadFailed(message);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                onLoadFailed(e.getMessage());
            }

            @Override
            protected void _onError(HttpException e) {
                super._onError(e);
                // An HTTP failure passes an empty message, so a failed first load shows the error
                // with no text.
                onLoadFailed("");
            }

            private void onLoadFailed(String message) {
                // A failed next page is asked for again on the next load-more.
                if (loadMore) {
                    // Example: page 4 fails, pageNum goes back to 3, and the next load-more asks
                    // for page 4 again.
                    pageNum--;
                    view.onLoadMoreComplete();
                } else {
                    view.showError(message);
                }
            }
        }));
    }

    /**
     * Status 0 (unpaid) goes to payment; status 5 cancels the order on the server.
     */
    public void handleOrderAction(final Order order) {
        // Any other status leaves the click without effect.
        if (order.getOrderStatus() == 0) {
            view.openPayPage(order.getOrderId());
        } else if (order.getOrderStatus() == 5) {
            view.setLoadingIndicator(true);
            subscriptions.add(model.getOrderStatus(order.getOrderId()).subscribe(new RxSubscriber<String>() {
                @Override
                protected void _onNext(String result) {
                    // The row's own Order object, the one the caller passed in, is marked status
                    // 3.
                    order.setOrderStatus(3);
                }

                @Override
                protected void _onError(String message) {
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
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes any page or cancel request still running.
        subscriptions.clear();
    }
}
