/*
 * Defines the calls the order list presenter makes on its screen, which OrderListActivity
 * implements, along with an empty presenter type that extends BasePresenter.
 */
package com.garlevel.app.pay.orderlist;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderExtra;

import java.util.List;

public interface OrderListContract {
  interface View2 extends LoadingView {
    void showEmpty();

    /**
     * Receives a row position and a new status code. The presenter passes 4 or 7.
     */
    void updateOrderStatus(int position, int refundDone);

    void navigateToPay(OrderExtra orderExtra);

    void showError(String msg);

    void showConfirmReceiptDialog(String orderId, int adapterPosition);

    void showOrders(boolean isLoadMore, List<Order> rows);

    void finishLoadMore();

    void showToast(String toast);

    void showRefundDialog(String orderId, int adapterPosition);

    void showNoMoreData();

    void finishRefresh();
  }

  interface Presenter extends BasePresenter {

  }
}
