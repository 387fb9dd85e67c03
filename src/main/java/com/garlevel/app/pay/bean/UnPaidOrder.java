/*
 * Holds an order awaiting payment, with money values kept as raw strings. Actual, deductible and
 * order money pass through StringUtils.formatMoney on each read, while balance and goodsPrice are
 * returned exactly as stored. Three setters also write a second field: setAmount fills quantity,
 * setGoodsName fills goodsTitle and setRemainingTime fills restPayTime, so whichever member of
 * each pair is set last decides the shared value.
 */
package com.garlevel.app.pay.bean;

import com.melritix.app.health.base.utils.StringUtils;

public class UnPaidOrder {

    private String actualMoney;
    private String alipayCallbackUrl;
    /**
     * Setting amount also overwrites quantity. For example, setAmount(3) followed by
     * setQuantity(2) leaves amount 3 and quantity 2, while the reverse order leaves both at 3.
     */
    private int amount;
    private String balance;
    //实际抵扣金额
    private String deductibleMoney = "0";
    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String goodsSepc;
    //品项名称
    private String goodsTitle;
    private int goodsType;
    private String orderId;
    private String orderMoney;
    private int orderStatus;
    //品项id
    private String productId;
    private int quantity;
    /**
     * An int; setRemainingTime copies it into restPayTime as a long, so both read the same until
     * setRestPayTime is called.
     */
    private int remainingTime;
    private long restPayTime;

    /**
     * Returns the formatted form, not the stored text, so passing this value back into
     * setActualMoney stores the formatted string in place of the original one.
     */
    public String getActualMoney() {
        return StringUtils.formatMoney(actualMoney);
    }

    public String getAlipayCallbackUrl() {
        return alipayCallbackUrl;
    }

    public int getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * The stored value starts as the string "0", so when no deduction was set this formats "0"
     * rather than null.
     */
    public String getDeductibleMoney() {
        return StringUtils.formatMoney(deductibleMoney);
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsSepc() {
        return goodsSepc;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderMoney() {
        return StringUtils.formatMoney(orderMoney);
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public long getRestPayTime() {
        return restPayTime;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setAlipayCallbackUrl(String alipayCallbackUrl) {
        this.alipayCallbackUrl = alipayCallbackUrl;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        this.quantity = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDeductibleMoney(String deductibleMoney) {
        this.deductibleMoney = deductibleMoney;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Also sets goodsTitle, so a name set after the title replaces it; setGoodsTitle alone leaves
     * goodsName unchanged.
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        this.goodsTitle = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSepc(String goodsSepc) {
        this.goodsSepc = goodsSepc;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
        this.restPayTime = remainingTime;
    }

    public void setRestPayTime(long restPayTime) {
        this.restPayTime = restPayTime;
    }
}
