/*
 * Extends CreateOrderResult with the order code, result code, message, result JSON and goods type.
 * It keeps orderId and the inherited tradeId equal: setOrderId forwards to setTradeId, and the
 * overridden setTradeId writes both fields, so setting either side updates the other.
 */
package com.garlevel.app.pay.bean;

public class CreateOrderResponse extends CreateOrderResult {

    /**
     * Named success value for the result code; compare getResultCode against it.
     */
    public final static int CREATE_ORDER_SUCCESS = 0;

    public int getGoodType() {
        return goodType;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultJson() {
        return resultJson;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        setTradeId(orderId);
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * goodType : 0
     * orderCode : 10
     * orderId : 01000031510893774956
     * resultCode : 3
     * resultMsg : string
     */

    private int goodType;
    private int orderCode;
    private String orderId;
    private int resultCode;
    private String resultJson;
    private String resultMsg;

    /**
     * Calls super first so the base tradeId is stored, then copies the same value into orderId;
     * this applies even when the setter is reached through a CreateOrderResult reference.
     */
    @Override
    public void setTradeId(String tradeId) {
        super.setTradeId(tradeId);

        this.orderId = tradeId;
    }
}
