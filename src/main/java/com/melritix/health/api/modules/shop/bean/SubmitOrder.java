/*
 * Serializable result of submitting an order. It holds an order id, goods name and summary, total
 * price, an id, remaining time, a category and a Card order record. The response comment above the
 * class marks the first five as unused for a card submission, so a card result may leave them
 * unset.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;

/*"order_id":"提交订单id 如果是卡提交的话 这个值不用",
        "goods_name":"商品名称 如果是卡提交的话 这个值不用",
        "goods_summary":"商品描述 如果是卡提交的话 这个值不用",
        "total_price":"提交订单需要支付金额 如果是卡提交的话 这个值不用",
        "surplus_time":"剩余时间 如果是卡提交的话 这个值不用"*/

public class SubmitOrder implements Serializable {

    private String order_id;
    private String goods_name;
    private String goods_summary;
    private Double total_price;
    private String id;
    /**
     * Set only through its setter; neither constructor takes it.
     */
    private Card orderDTO;
    private String surplus_time;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Declared after its accessors; like orderDTO, it is filled only through its setter.
     */
    private String category;

    /**
     * Leaves every field null, ready to be filled through setters.
     */
    public SubmitOrder(){};

    /**
     * Passes null for surplus_time, so an order built this way carries no remaining time and
     * readers must handle null.
     */
    public SubmitOrder(String order_id, String goods_name, String goods_summary, Double total_price, String id) {
        this(order_id, goods_name, goods_summary, total_price, id, null);
    }

    /**
     * total_price is a boxed Double, so null is accepted and stored as null. Code that unboxes it
     * checks for null first.
     */
    public SubmitOrder(String order_id, String goods_name, String goods_summary, Double total_price, String id, String surplus_time) {
        this.order_id = order_id;
        this.goods_name = goods_name;
        this.goods_summary = goods_summary;
        this.total_price = total_price;
        this.id = id;
        this.surplus_time = surplus_time;
    }

    public Card getOrderDTO() {
        return orderDTO;
    }

    public void setOrderDTO(Card orderDTO) {
        this.orderDTO = orderDTO;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_summary() {
        return goods_summary;
    }

    public void setGoods_summary(String goods_summary) {
        this.goods_summary = goods_summary;
    }

    public Double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(Double total_price) {
        this.total_price = total_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(String surplus_time) {
        this.surplus_time = surplus_time;
    }
}
