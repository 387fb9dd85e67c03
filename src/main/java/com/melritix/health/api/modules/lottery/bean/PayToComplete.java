/*
 * Carries the result of a payment: order id, whether it succeeded, amount, payment name and
 * category, plus lottery and score flags. The constructors set only money, order_id, pay_name,
 * isSusses and category; isLottery, isScore, score, goods_id and count start at false, 0 or null
 * until their setters are called. Category holds the known category values.
 */
package com.melritix.health.api.modules.lottery.bean;

import java.io.Serializable;

/**
 * @Description 支付完成数据模型
 */
public class PayToComplete implements Serializable {
    private String order_id;
    /** 支付成功或失败 */
    private boolean isSusses;
    /** 乐透支付 */
    private boolean isLottery;
    private double money;
    private String pay_name;
    private String category;
    /**
     * isScore and score are set only through setters, so a constructed instance has false and 0.0.
     */
    private boolean isScore;
    private double score;
    private String goods_id;
    private int count;

    /**
     * Leaves every field at its default: null text, false flags and 0 numbers.
     */
    public PayToComplete() {};

    /**
     * Passes "" as category, e.g. new PayToComplete(9.9, "A1", "x", true) gives category "" rather
     * than null.
     */
    public PayToComplete(Double money, String order_id, String pay_name,
                         boolean isSusses) {
        this(money, order_id, pay_name, isSusses, "");
    }

    public PayToComplete(Double money, String order_id, String pay_name, boolean isSusses, String category) {
        // money is a Double unboxed into a double, so a null money throws NullPointerException
        // here.
        this.money = money;
        this.order_id = order_id;
        this.pay_name = pay_name;
        this.isSusses = isSusses;
        this.category = category;
    }

    public boolean isLottery() {
        return isLottery;
    }

    public void setLottery(boolean isLottery) {
        this.isLottery = isLottery;
    }

    public boolean isSusses() {
        return isSusses;
    }

    public void setIsSusses(boolean isSusses) {
        this.isSusses = isSusses;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isScore() {
        return isScore;
    }

    public void setIsScore(boolean isScore) {
        this.isScore = isScore;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * An inner class that only holds constants; SPEED_UP_CARD is "1", a value for the category
     * field.
     */
    public class Category {
        /** 类别：加速卡 */
        public static final String SPEED_UP_CARD = "1";
    }
}
