/*
 * Carries one order entry: creation time, goods title, description and type, an id, the order
 * amount, an order status and a url. Fields are only stored and returned, with no checks.
 */
package com.garlevel.app.healthmanage.bean;

public class ServiceBean {

    /**
     * Stored as the text received; no date parsing or format check happens here.
     */
    private String createTime;
    private String goodsDesc;
    private String goodsTitle;
    /**
     * goodsType and orderStatus are raw ints with no codes defined in this class.
     */
    private int goodsType;
    private int id;
    /**
     * The amount is kept as text, so no rounding or parsing happens here; convert it before doing
     * arithmetic.
     */
    private String orderMoney;
    private int orderStatus;
    private String url;

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getId() {
        return id;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
