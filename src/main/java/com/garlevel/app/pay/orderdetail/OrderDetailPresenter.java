/*
 * Drives the order detail screen along one of two data paths, chosen by isNewOrderType from the
 * order extra's goods type. The new path loads an OrderDetailNew and keeps it in orderDetailNew.
 * The old path loads an OrderDetail and keeps its order and business parts in order and
 * orderBusiness. The check and action methods read that stored state, so they do nothing until a
 * load has delivered it. Every request adds its subscription to one CompositeSubscription, which
 * unsubscribe clears, and results are reported mostly through the view.
 */
package com.garlevel.app.pay.orderdetail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderBusinessBean;
import com.garlevel.app.pay.bean.OrderDetail;
import com.garlevel.app.pay.bean.OrderDetailNew;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.OrderInfoDTO;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {

  private OrderDetailContract.View2 view;

  /**
   * Set on the old path from the detail's order info; on the new path getOrder replaces it with a
   * copy built from the loaded detail.
   */
  private Order order;
  private OrderBusinessBean orderBusiness;
  private OrderExtra orderExtra;
  /**
   * Assigned on every new-path response, including a null one.
   */
  private OrderDetailNew orderDetailNew;

  private rx.subscriptions.CompositeSubscription subscriptions;
  private PayRepository repository;
  /**
   * Set to true after a receipt confirmation succeeds.
   */
  private boolean statusChanged;

  @Inject
  public OrderDetailPresenter(OrderDetailContract.View2 view, PayRepository repository,
      OrderExtra orderExtra) {
    this.view = view;
    this.repository = repository;
    this.orderExtra = orderExtra;
    subscriptions = new rx.subscriptions.CompositeSubscription();
  }

  /**
   * Parses data as a JSON object and routes on skipType. Type 1 opens skipUrl as a URL, type 2
   * opens it as a deep link, and type 3 opens androidWapUrl as a web URL. Empty input, a null
   * parse result or any other type does nothing; a missing skipType reads as 0. For example,
   * {"skipType":2,"skipUrl":"x"} calls openDeepLink("x").
   */
  private void handleSkipAction(String data) {
    if (TextUtils.isEmpty(data)) {
      return;
    }
    JSONObject jsonObject = JSON.parseObject(data);
    if (jsonObject == null) {
      return;
    }
    String skipUrl = jsonObject.getString("skipUrl");
    int skipType = jsonObject.getIntValue("skipType");

    if (skipType == 1) {
      view.openUrl(skipUrl);
    } else if (skipType == 2) {
      view.openDeepLink(skipUrl);
    } else if (skipType == 3) {
      view.openWebUrl(jsonObject.getString("androidWapUrl"));
    }
  }

  /**
   * Requests the new-form detail by goods type and order id. The loading indicator is switched on
   * here and switched off in onCompleted.
   */
  private void loadOrderDetailNew() {
    view.setLoadingIndicator(true);

    Subscription subscription = repository.getOrderDetailNew(
        orderExtra.getGoodsType(), orderExtra.getOrderId()
    ).subscribe(new RxSubscriber() {
      @Override
      protected void _onError(ApiException e) {
        super._onError(e);
        view.showError(e.getMessage());
      }

      @Override
      protected void _onError(String message) {
        super._onError(message);
        view.showError(message);
      }

      @Override
      protected void _onNext(Object detail) {
        handleOrderDetailNew((OrderDetailNew) detail);
      }

      protected void handleOrderDetailNew(OrderDetailNew detail) {
        // Stored before the null check, so a null response clears any earlier detail and the later
        // checks return early.
        orderDetailNew = detail;
        if (detail == null) {
          view.showError(null);
          return;
        }
        view.showOrderDetailNew(detail);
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
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    // clear unsubscribes every pending request but leaves the composite usable, so loads can be
    // started again afterwards.
    subscriptions.clear();
  }

  private void refreshConfirmButton() {
    view.showConfirmButton();
  }

  /**
   * Single public entry for loading. On the old path the item list is built in this order: order
   * info, then business detail, then pay info when it carries a pay time.
   */
  public void loadOrderDetail() {
    if (isNewOrderType()) {
      loadOrderDetailNew();
    } else {
      view.setLoadingIndicator(true);

      Subscription subscription = repository.getOrderDetail(orderExtra.getOrderId()).subscribe(
          new RxSubscriber() {
            @Override
            protected void _onError(String message) {
              super._onError(message);
              view.showError(message);
            }

            @Override
            protected void _onNext(Object detail) {
              handleOrderDetail((OrderDetail) detail);
            }

            protected void handleOrderDetail(OrderDetail detail) {
              if (detail == null) {
                view.showError(null);
                return;
              }

              List<MultiItemEntity> items = new ArrayList<>();

              // When a response lacks order info, order keeps its value from an earlier load.
              if (detail.getOrderInfo() != null) {
                order = detail.getOrderInfo();
                items.add(order);
              }

              if (detail.getOrderDetail() != null) {
                orderBusiness = detail.getOrderDetail();
                items.add(orderBusiness);
              } else {
                // A missing business detail does not stop the rest from showing; only an empty
                // item list ends in showError.
                view.showNoOrderDetail();
              }

              view.showOrderDetail(detail);

              if (detail.getPayInfo() != null && detail.getPayInfo().getPayTime() != null) {
                items.add(detail.getPayInfo());
              }

              // For example, a detail whose only part is pay info without a pay time leaves items
              // empty and calls showError(null).
              if (ListUtils.isEmpty(items)) {
                view.showError(null);
              } else {
                view.showItems(items);
              }
            }

            @Override
            public void onCompleted() {
              super.onCompleted();
              view.setLoadingIndicator(false);
            }
          }
      );

      subscriptions.add(subscription);
    }
  }

  /**
   * Shows the confirm button or the refund entry, depending on the goods type
   * and the order status.
   */
  public void checkRefundAvailability() {
    // New path: status 0 shows the confirm button. Status 1 shows the refund entry only when the
    // order extra's goods type is 13 and canRefund accepts the sub-status. Any other status does
    // nothing.
    if (isNewOrderType()) {
      if (orderDetailNew == null || orderDetailNew.getOrderInfoDTO() == null) {
        return;
      }
      OrderInfoDTO orderInfoDTO = orderDetailNew.getOrderInfoDTO();
      int orderStatus = orderInfoDTO.getOrderStatus();
      switch (orderStatus) {
        case 0:

          refreshConfirmButton();
          break;
        case 1:

          if (13 == orderExtra.getGoodsType()
              && OrderInfoDTO.canRefund(orderInfoDTO.getSubStatus())) {
            view.showRefundEntry();
          }
          break;
        default:
          break;
      }
      return;
    }

    // Old path, judged on the business status rather than the order status. Goods types 8 and 12
    // need status 1, and types 10 and 13 need status 0. For example, type 10 with status 1 shows
    // nothing.
    if (orderBusiness == null) {
      return;
    }
    if ((8 == orderBusiness.getGoodsType() || 12 == orderBusiness.getGoodsType())
        && orderBusiness.getStatus() == 1) {

      refreshConfirmButton();
    } else if ((10 == orderBusiness.getGoodsType() || 13 == orderBusiness.getGoodsType())
        && orderBusiness.getStatus() == 0) {

      refreshConfirmButton();
    }

  }

  /**
   * Shows the order extra, the refund button or runs the skip action,
   * depending on the goods type and the order status.
   */
  public void checkOrderExtra() {
    // This branch takes the goods type from the loaded orderInfoDTO, not from orderExtra.
    if (isNewOrderType()) {
      if (orderDetailNew == null || orderDetailNew.getOrderInfoDTO() == null) {
        return;
      }

      OrderInfoDTO orderInfoDTO = orderDetailNew.getOrderInfoDTO();
      int orderStatus = orderInfoDTO.getOrderStatus();
      if (13 == orderInfoDTO.getGoodsType()) {
        switch (orderStatus) {
          case 0:

            view.showOrderExtra(orderExtra);
            break;
          case 1:

            view.showRefundButton();
            break;
          default:
            break;
        }
      } else {
        switch (orderStatus) {
          case 0:

            // Goods types other than 13 show the extra only at status 0, and only when PayTypes
            // counts them as standard goods.
            if (PayTypes.isStandardGoods(orderInfoDTO.getGoodsType())) {
              view.showOrderExtra(orderExtra);
            }
            break;
          default:
            break;
        }
      }
      return;
    }

    // The old path needs both parts. Types 8 and 12 go by the business status, type 10 goes by the
    // order status, and other types do nothing.
    if (orderBusiness == null) {
      return;
    }
    if (order == null) {
      return;
    }

    int orderStatus = order.getOrderStatus();
    if (8 == orderBusiness.getGoodsType() || 12 == orderBusiness.getGoodsType()) {

      if (orderBusiness.getStatus() == 1) {

        view.showOrderExtra(orderExtra);
      }
    } else if (10 == orderBusiness.getGoodsType()) {
      switch (orderStatus) {
        case 0:

          view.showOrderExtra(orderExtra);
          break;
        case 1:

          handleSkipAction(orderBusiness.getButtonJsonStr());
          break;
        default:
          break;
      }
    }

  }

  /**
   * orderBusiness is set only on the old path, so on the new path this returns at once. Types 8
   * and 12 show the confirm button at business status 2 and run the skip action at status 5. Type
   * 10 runs the skip action only at order status 1, and type 11 runs it at any status.
   */
  public void handleButtonAction() {
    if (orderBusiness == null || order == null) {
      return;
    }
    int orderStatus = order.getOrderStatus();
    switch (orderBusiness.getGoodsType()) {
      case 8:
      case 12:
        if (orderBusiness.getStatus() == 2) {
          refreshConfirmButton();
        } else if (orderBusiness.getStatus() == 5) {

          handleSkipAction(orderBusiness.getButtonJsonStr());
        }
        break;
      case 10:
        if (1 == orderStatus) {

          handleSkipAction(orderBusiness.getButtonJsonStr());
        }
        break;
      case 11:

        handleSkipAction(orderBusiness.getButtonJsonStr());
        break;
      default:
        break;
    }
  }

  /**
   * Shows the refund button for goods type 13 once the order detail is loaded.
   */
  public void checkCommentEntry() {

    // Only requires the new-form detail to be loaded; the goods type itself is read from
    // orderExtra.
    if (orderDetailNew == null || orderDetailNew.getOrderInfoDTO() == null) {
      return;
    }
    if (13 == orderExtra.getGoodsType()) {

      view.showRefundButton();
    }
  }

  /**
   * Sends getCouponState on the new path or getOrderStatus on the old path. On success it sets the
   * local status to 3 without reloading, then asks the view to refresh. This subscriber overrides
   * no error handler, so failures reach the view only through RxSubscriber's own handling.
   */
  public void confirmReceipt() {
    view.setLoadingIndicator(true);

    RxSubscriber subscriber = new RxSubscriber() {

      @Override
      protected void _onNext(Object t) {
        handleReceiptResult((String) t);
      }

      protected void handleReceiptResult(String result) {

        statusChanged = true;

        // Precondition: the detail for the current path must already be loaded, because
        // orderDetailNew or order is dereferenced here.
        if (isNewOrderType()) {
          orderDetailNew.getOrderInfoDTO().setOrderStatus(3);
        } else {
          order.setOrderStatus(3);
        }

        view.refreshOrderStatus();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        view.setLoadingIndicator(false);
      }
    };

    Subscription subscription = isNewOrderType()
        ? repository.getCouponState(orderExtra.getOrderId()).subscribe(subscriber)
        : repository.getOrderStatus(orderExtra.getOrderId()).subscribe(subscriber);
    subscriptions.add(subscription);
  }

  /**
   * True for goods that PayTypes counts as standard, or for goods type 13. It depends only on
   * orderExtra, which no method reassigns, so the chosen path stays fixed for the presenter's
   * life.
   */
  protected boolean isNewOrderType() {
    return PayTypes.isStandardGoods(orderExtra.getGoodsType())
        || 13 == orderExtra.getGoodsType();
  }

  /**
   * Errors appear as a toast instead of through the view. On success the new-form status is set to
   * 7 locally, so orderDetailNew must already be loaded.
   */
  public void closeOrder() {
    view.setLoadingIndicator(true);

    Subscription subscription = repository.getCancelStatus(orderExtra.getOrderId()).subscribe(
        new RxSubscriber() {

          @Override
          protected void _onError(String message) {
            super._onError(message);
            ToastUtils.showShort(message);
          }

          @Override
          protected void _onNext(Object t) {
            handleCloseResult((String) t);
          }

          protected void handleCloseResult(String result) {
            orderDetailNew.getOrderInfoDTO().setOrderStatus(7);
            view.showOrderCompleted();
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            view.setLoadingIndicator(false);
          }
        }
    );

    subscriptions.add(subscription);
  }

  /**
   * On the new path with a loaded detail, each call replaces order with a fresh Order that carries
   * only the status and status name. Otherwise it returns the stored order, which may be null.
   */
  public Order getOrder() {
    if (isNewOrderType() && orderDetailNew != null && orderDetailNew.getOrderInfoDTO() != null) {
      order = new Order();
      order.setOrderStatus(orderDetailNew.getOrderInfoDTO().getOrderStatus());
      order.setStatusName(orderDetailNew.getOrderInfoDTO().getStatusName());
    }
    return order;
  }

  public OrderExtra getOrderExtra() {
    return orderExtra;
  }

  public OrderDetailNew getOrderDetailNew() {
    return orderDetailNew;
  }
}
