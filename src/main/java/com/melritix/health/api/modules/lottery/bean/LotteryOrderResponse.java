/*
 * Holds what placing a lottery order answers: goods name and summary, price and order id.
 * total_price is a float here, while SubmitOrder keeps the same field as a Double, and the order
 * call in LotteryApi is typed with SubmitOrder.
 */
package com.melritix.health.api.modules.lottery.bean;

/**
 * @Description 乐透下单返回数据模型
 */
public class LotteryOrderResponse {

    private String goods_name;//物品的名称
    private String goods_summary;//物品的摘要
    /**
     * A float keeps about seven significant digits, e.g. 123456.78 is stored as 123456.78125.
     */
    private float total_price;//物品的价钱
    private String order_id;//订单id


    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_summary() {
        return goods_summary;
    }

    public String getOrder_id() {
        return order_id;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_summary(String goods_summary) {
        this.goods_summary = goods_summary;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }
}
