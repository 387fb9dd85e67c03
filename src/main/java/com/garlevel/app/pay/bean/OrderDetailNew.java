/*
 * Groups one OrderInfoDTO with four lists of OrderDetailItem entries, kept in separate fields for
 * logistics, order info, pay info and refund info. Every field is null until its setter runs, and
 * each getter returns the stored list itself, so callers must check for null before iterating.
 */
package com.garlevel.app.pay.bean;

import java.util.List;

public class OrderDetailNew {

    private List<OrderDetailItem> logisticInfo;
    private OrderInfoDTO orderInfoDTO;
    /**
     * Same element type as the other three lists; only the field a list is stored in tells them
     * apart.
     */
    private List<OrderDetailItem> orderInfoList;
    private List<OrderDetailItem> payInfo;
    private List<OrderDetailItem> refundInfo;

    public List<OrderDetailItem> getLogisticInfo() {
        return logisticInfo;
    }

    public OrderInfoDTO getOrderInfoDTO() {
        return orderInfoDTO;
    }

    public List<OrderDetailItem> getOrderInfoList() {
        return orderInfoList;
    }

    public List<OrderDetailItem> getPayInfo() {
        return payInfo;
    }

    public List<OrderDetailItem> getRefundInfo() {
        return refundInfo;
    }

    public void setLogisticInfo(List<OrderDetailItem> logisticInfo) {
        this.logisticInfo = logisticInfo;
    }

    public void setOrderInfoDTO(OrderInfoDTO orderInfoDTO) {
        this.orderInfoDTO = orderInfoDTO;
    }

    public void setOrderInfoList(List<OrderDetailItem> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public void setPayInfo(List<OrderDetailItem> payInfo) {
        this.payInfo = payInfo;
    }

    public void setRefundInfo(List<OrderDetailItem> refundInfo) {
        this.refundInfo = refundInfo;
    }

}
