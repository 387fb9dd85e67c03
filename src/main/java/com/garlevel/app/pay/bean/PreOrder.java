/*
 * Describes an order before payment: the goods (id, type, title, description, image, detail link,
 * specification), prices, quantity, coupons, reservation choice and owning user, all as getter and
 * setter fields. It implements Serializable, so a whole instance can be written out as one object
 * graph, including its coupon list and specification object. Constants define four int goods-type
 * codes and two String product codes.
 */
package com.garlevel.app.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it, and instances serialized before the change can then no longer be read back.
 */
public class PreOrder implements Serializable {
    public static final int GOODS_TYPE_FAST_INQUIRY = 1; // 快问快答
    public static final int GOODS_TYPE_ORIENT_INQUIRY = 2; // 定向问诊
    public static final int GOODS_TYPE_SERVICE_BAG = 3; // 服务包
    public static final int GOODS_TYPE_MEDICAL_EXAMINATION = 4; // 体检卡
    /**
     * These product codes are Strings, unlike the int goods-type codes above, so they must be
     * compared with equals rather than ==.
     */
    public static final String PRODUCT_TEXT = "1";
    public static final String PRODUCT_PHONE = "2";
    /**
     * The three amounts are doubles with no rounding; for example, 0.1 plus 0.2 as doubles gives
     * 0.30000000000000004, so sums of these fields need rounding before display or comparison.
     */
    private double actualMoney;
    /**
     * Declared as the List interface; for serialization to succeed, the list object stored here
     * must itself be serializable, as ArrayList is.
     */
    private List<Integer> couponList;
    private String detailUrl;
    private String goodsDesc;
    private String goodsId;
    private String goodsJson;
    private String goodsTitle;
    /**
     * Defaults to 0, which matches none of the GOODS_TYPE_* codes 1 to 4; the setter accepts any
     * int without checking.
     */
    private int goodsType;
    private String listSmallImage;
    private String orderId;
    private double orderMoney;
    private int orderStatus;
    private double priceMoney;
    private String productId;
    private int quantity;
    private int reserveDateType;
    private long reserveTime;
    /**
     * Serializing this PreOrder also serializes the referenced H5OrderSpecification, so its class
     * must be serializable whenever this field is non-null. The plain specifications string beside
     * it is a separate field, and nothing keeps the two in step.
     */
    private H5OrderSpecification specification;
    private String specifications;
    private String specificationsId;
    private int tradeType;
    private String userId;

    public double getActualMoney() {
        return actualMoney;
    }

    public List<Integer> getCouponList() {
        return couponList;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsJson() {
        return goodsJson;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getListSmallImage() {
        return listSmallImage;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getPriceMoney() {
        return priceMoney;
    }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getReserveDateType() {
        return reserveDateType;
    }

    public long getReserveTime() {
        return reserveTime;
    }

    public H5OrderSpecification getSpecification() {
        return specification;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getSpecificationsId() {
        return specificationsId;
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setActualMoney(double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setCouponList(List<Integer> couponList) {
        this.couponList = couponList;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsJson(String goodsJson) {
        this.goodsJson = goodsJson;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setListSmallImage(String listSmallImage) {
        this.listSmallImage = listSmallImage;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPriceMoney(double priceMoney) {
        this.priceMoney = priceMoney;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReserveDateType(int reserveDateType) {
        this.reserveDateType = reserveDateType;
    }

    public void setReserveTime(long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public void setSpecification(H5OrderSpecification specification) {
        this.specification = specification;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setSpecificationsId(String specificationsId) {
        this.specificationsId = specificationsId;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
