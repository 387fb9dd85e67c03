/*
 * Defines what the order detail presenter may ask its screen to do. The screen can show either
 * form of the order detail, a list of items, errors and the action buttons or entries, and it can
 * open a link in three forms. The presenter side adds nothing beyond BasePresenter.
 */
package com.garlevel.app.pay.orderdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.pay.bean.OrderDetail;
import com.garlevel.app.pay.bean.OrderDetailNew;
import com.garlevel.app.pay.bean.OrderExtra;

import java.util.List;

public interface OrderDetailContract {
  interface View2 extends LoadingView {

    void showOrderDetail(OrderDetail orderDetail);

    void showOrderDetailNew(OrderDetailNew orderDetailNew);

    void showError(String msg);

    void showNoOrderDetail();

    void showItems(List<MultiItemEntity> items);

    void showConfirmButton();

    void showOrderCompleted();

    void showOrderExtra(OrderExtra orderExtraBean);

    void showRefundButton();

    void showRefundEntry();

    void refreshOrderStatus();

    /**
     * The presenter calls this for skip type 1, openDeepLink for type 2 and openWebUrl for type 3.
     */
    void openUrl(String url);

    void openDeepLink(String deepLink);

    void openWebUrl(String url);
  }

  interface Presenter extends BasePresenter {}
}
