/*
 * Carries one order for the order screens. It holds delivery address parts, buyer name and phone,
 * goods id, name, image, price and score, quantity, totals, status and timing, plus any CDkey
 * codes issued for the order. Almost every value is a string, including quantity, prices and
 * status. order_score is a double and order_money a boxed Double. Three nested classes hold the
 * string codes for product type, payment method and order state, so comparisons use equals against
 * those constants.
 */
package com.melritix.health.api.modules.shop.bean;

import java.util.List;

public class OrderDetail {

    private String address_id;
    private String area;
    private String city;
    private String desc;
    private String favorable;
    private String favorable_desc;
    private String msisdn;
    private String order_id;
    /**
     * Order state as text; compare it with the OrderState constants using equals.
     */
    private String order_status;
    private String order_time;
    private String pro_type;
    private String province;
    /**
     * Quantity is text, so both it and a price string are parsed before multiplying. For example,
     * "2" and "10.0" give 20.0 only after conversion.
     */
    private String quantity;
    private String score_goods_id;
    private String score_goods_img;
    private String score_goods_name;
    private String score_goods_price;
    private String score_goods_score;
    private String street;
    /**
     * Remaining time is kept as the text received. This class does not count it down, so a screen
     * showing a timer parses and updates it itself.
     */
    private String surplus_time;
    private String total_price;
    private String type;
    private String user_name;
    /**
     * Codes issued for this order; null until set, so callers check before iterating.
     */
    private List<CDkey> cardList;

    /**
     * order_score is a primitive double that defaults to 0.0. order_money is a boxed Double that
     * stays null until set, so unboxing it before then throws NullPointerException.
     */
    private double order_score;
    /**
     * Deduction amounts are strings, so callers convert them before arithmetic and guard against
     * null or empty text.
     */
    private String deductible_money;
    private String deductible_score;
    private Double order_money;

    public String getDeductible_money() {
        return deductible_money;
    }

    public void setDeductible_money(String deductible_money) {
        this.deductible_money = deductible_money;
    }

    public String getDeductible_score() {
        return deductible_score;
    }

    public void setDeductible_score(String deductible_score) {
        this.deductible_score = deductible_score;
    }

    public double getOrder_score() {
        return order_score;
    }

    public void setOrder_score(double order_score) {
        this.order_score = order_score;
    }

    public Double getOrder_money() {
        return order_money;
    }

    public void setOrder_money(Double order_money) {
        this.order_money = order_money;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getFavorable_desc() {
        return favorable_desc;
    }

    public void setFavorable_desc(String favorable_desc) {
        this.favorable_desc = favorable_desc;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getPro_type() {
        return pro_type;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getScore_goods_id() {
        return score_goods_id;
    }

    public void setScore_goods_id(String score_goods_id) {
        this.score_goods_id = score_goods_id;
    }

    public String getScore_goods_img() {
        return score_goods_img;
    }

    public void setScore_goods_img(String score_goods_img) {
        this.score_goods_img = score_goods_img;
    }

    public String getScore_goods_name() {
        return score_goods_name;
    }

    public void setScore_goods_name(String score_goods_name) {
        this.score_goods_name = score_goods_name;
    }

    public String getScore_goods_price() {
        return score_goods_price;
    }

    public void setScore_goods_price(String score_goods_price) {
        this.score_goods_price = score_goods_price;
    }

    public String getScore_goods_score() {
        return score_goods_score;
    }

    public void setScore_goods_score(String score_goods_score) {
        this.score_goods_score = score_goods_score;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(String surplus_time) {
        this.surplus_time = surplus_time;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }


    public List<CDkey> getCardList() {
        return cardList;
    }

    public void setCardList(List<CDkey> cardList) {
        this.cardList = cardList;
    }

    /**
     * Placed after the accessors, but position has no effect; it defaults to null like the other
     * strings.
     */
    private String validity_time;

    public String getValidity_time() {
        return validity_time;
    }

    public void setValidity_time(String validity_time) {
        this.validity_time = validity_time;
    }

    /**
     * 商品类型
     */
    public static class ProductTypes {
        /**
         * Product type codes "3", "4" and "5" as named below, compared as text with equals.
         */
        public static final String GOODS_TYPE = "3";
        public static final String PASS_TYPE = "4";
        public static final String CARD_TYPE = "5";

    }

    /**
     * 支付方式
     */
    public static class PaymentMethod {
        /**
         * Payment method codes: "1" for points, "2" for money, "3" for both together.
         */
        public static final String SCORE = "1";
        public static final String MONEY = "2";
        public static final String SCORE_AND_MONEY = "3";
    }

    /**
     * 订单状态
     */
    public static class OrderState {

        /**
         * Order state codes matched against order_status as text. For example,
         * "1".equals(getOrder_status()) selects a completed order.
         */
        public static final String NO_PAYMENT = "0";
        public static final String COMPLETED = "1";
        public static final String CANCELED = "2";
    }
}
