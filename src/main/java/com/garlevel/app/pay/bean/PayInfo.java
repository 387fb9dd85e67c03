/*
 * Holds one payment record: accounts, order and payment ids, trade number, pay time and two coupon
 * lists, all as plain fields with getters and setters. It also reports the fixed list item type 3,
 * so a multi-type list adapter can pick its view for it.
 */
package com.garlevel.app.pay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PayInfo implements MultiItemEntity {

    /**
     * Every field starts as null and is filled only through its setter; no getter substitutes a
     * default, so callers see null for any value that was never set.
     */
    private String accounts;
    /**
     * The setters for both lists keep the reference they are given rather than copying it, so
     * later changes to that list show through the getters.
     */
    private List<String> couponCodes;
    private List<String> couponList;
    private String orderId;
    private String payTime;
    private String payment;
    private String paymentId;
    private String tradeNo;

    public String getAccounts() {
        return accounts;
    }

    public List<String> getCouponCodes() {
        return couponCodes;
    }

    public List<String> getCouponList() {
        return couponList;
    }

    /**
     * Fixed at 3 for every instance, whatever the field values; the MultiItemEntity contract uses
     * this number to choose the view type, so it must differ from the other item types shown in
     * the same adapter.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayment() {
        return payment;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public void setCouponCodes(List<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    public void setCouponList(List<String> couponList) {
        this.couponList = couponList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
