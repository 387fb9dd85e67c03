/*
 * Holds an order to be paid: order id, goods name and summary, price, an id, the remaining time
 * and a category. The shorter constructor passes null for surplus_time to the longer one. No
 * constructor sets category, so it stays null until setCategory is called.
 */
package com.melritix.health.api.modules.lottery.bean;

import java.io.Serializable;

/**
 * @Description 提交订单数据模型
 */
public class SubmitOrder implements Serializable {

    private String order_id;//订单的ID
    private String goods_name;//物品的名称
    /**
     * A Double, so it can be null, and unboxing it to a double throws NullPointerException.
     */
    private Double total_price;//物品的价钱
    private String goods_summary;//物品的摘要
    private String id;
    private String surplus_time;//剩余时间
    private String category;//类别

    /**
     * Leaves all fields null.
     */
    public SubmitOrder(){};

    /**
     * Delegates with surplus_time null, e.g. new SubmitOrder("A1", "n", "s", 9.9, "7") has no
     * remaining time.
     */
    public SubmitOrder(String order_id, String plan_name,
                       String goods_summary, Double total_price, String id){
        this(order_id,plan_name,goods_summary, total_price, id, null);
    }

    /**
     * plan_name is stored as goods_name, so getGoods_name returns it.
     */
    public SubmitOrder(String order_id, String plan_name, String goods_summary, Double total_price, String id, String surplus_time
    ) {
        this.order_id=order_id;
        this.goods_name = plan_name;
        this.goods_summary = goods_summary;
        this.total_price = total_price;
        this.id=id;
        this.surplus_time=surplus_time;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public String  getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
