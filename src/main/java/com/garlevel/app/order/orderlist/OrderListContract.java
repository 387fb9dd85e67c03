package com.garlevel.app.order.orderlist;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.pay.bean.Order;

import java.util.List;

/**
 * Contract between the paged order list and its presenter.
 */
public interface OrderListContract {
    interface OrderListView extends LoadingView {
        void showLoading();

        void showError(String error);

        /**
         * Appends one loaded page.
         */
        void showOrders(List<Order> orders);

        void onLoadMoreComplete();

        void onLoadMoreEnd();

        void openPayPage(String orderId);
    }

    interface Presenter extends BasePresenter {
    }
}
