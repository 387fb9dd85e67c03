/*
 * Groups three parts of an order detail, an OrderBusinessBean, an Order and a PayInfo, each null
 * until its setter runs.
 */
package com.garlevel.app.pay.bean;

/**
 * 订单详情返回 实体类
 */

public class OrderDetail {

    /**
     * View-type ids returned by getItemType: Order returns 1 and OrderBusinessBean returns 2;
     * neither of those two classes uses 3.
     */
    public static final int MULTIPLEITEM_TYPE_ORDER = 1;
    public static final int MULTIPLEITEM_TYPE_BUSINESS = 2;
    public static final int MULTIPLEITEM_TYPE_PAYINFO = 3;

    private OrderBusinessBean orderDetail;
    private Order orderInfo;
    private PayInfo payInfo;

    public OrderBusinessBean getOrderDetail() {
        return orderDetail;
    }

    public Order getOrderInfo() {
        return orderInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setOrderDetail(OrderBusinessBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderInfo(Order orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
