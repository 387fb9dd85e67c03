/*
 * Request body for createTradeOrder, holding the pay amount as a string, an ext string, the trade
 * type, the chosen coupon id, channel, OS and the list of goods.
 */
package com.garlevel.app.pay.bean;

import java.util.List;

public class CreateOrderRequest {

    private String payAmount;
    private String ext;
    private int tradeType;
    private String userCouponId;
    /**
     * tradeChannel and tradeOS start at 1, so they are sent as 1 unless a setter changes them;
     * tradeType has no such default and is 0 until set.
     */
    private int tradeChannel = 1;
    private int tradeOS = 1;

    /**
     * Same element type as ComputeRequest's goods list, so one list can serve both calls.
     */
    private List<GoodsSpecification> itemDpList;

    public String getExt() {
        return ext;
    }

    public List<GoodsSpecification> getItemDpList() {
        return itemDpList;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public int getTradeChannel() {
        return tradeChannel;
    }

    public int getTradeOS() {
        return tradeOS;
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setItemDpList(List<GoodsSpecification> itemDpList) {
        this.itemDpList = itemDpList;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setTradeChannel(int tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTradeOS(int tradeOS) {
        this.tradeOS = tradeOS;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }
}
