/*
 * Serializable payload describing a finished payment or exchange. It holds amounts in money and
 * score, order and goods ids, a payment name, success and points flags, a count, a category, a
 * lottery flag, a Card and the ForSuccessful result. The constructors fill only money, order id,
 * payment name, success flag and category. Every other field keeps its default (0, false or null)
 * until its setter is called.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;

/**
 * @Description  支付完成的时候的实体类
 */
public class PayToComplete implements Serializable {

    private double score;
    private double money;
    private String order_id;
    private String goods_id;
    private String pay_name;
    private boolean isSusses;
    private boolean isScore;
    private int count;

    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * without the accessors.
     */
    ForSuccessful forSuccessful;

    private String category;
    private boolean isLottery;
    private Card card;

    /**
     * Leaves category null, unlike the four-argument constructor, which sets it to "".
     */
    public PayToComplete(){}

    /**
     * Delegates with category "", so category is not null after this constructor.
     */
    public PayToComplete(Double money, String order_id, String payName,boolean isSusses){
        this(money, order_id, payName, isSusses, "");
    }

    /**
     * Takes a boxed Double but stores it in a double. Passing null throws NullPointerException on
     * unboxing, while 12.5 is stored as 12.5.
     */
    public PayToComplete(Double money, String order_id, String payName,boolean isSusses,String category){
        this.money = money;
        this.order_id = order_id;
        this.pay_name = payName;
        this.isSusses = isSusses;
        this.category = category;
    }

    public boolean isScore() {
        return isScore;
    }

    /**
     * The setter is named setIsScore while the getter is isScore; code that pairs accessors by
     * name must account for the mismatch.
     */
    public void setIsScore(boolean isScore) {
        this.isScore = isScore;
    }


    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }


    public boolean isLottery() {
        return isLottery;
    }

    public void setLottery(boolean lottery) {
        isLottery = lottery;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public ForSuccessful getForSuccessful() {
        return forSuccessful;
    }

    public void setForSuccessful(ForSuccessful forSuccessful) {
        this.forSuccessful = forSuccessful;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isSusses() {
        return isSusses;
    }

    public void setIsSusses(boolean isSusses) {
        this.isSusses = isSusses;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    /**
     * A non-static inner class holding only a constant. SPEED_UP_CARD, "1", is a value for the
     * category field.
     */
    public class Category{

        public static final String SPEED_UP_CARD = "1";
    }
}
