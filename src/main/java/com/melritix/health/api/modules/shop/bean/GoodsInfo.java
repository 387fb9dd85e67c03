/*
 * Serializable description of one product for display and payment. It holds price in points
 * (score, a double) and money (a float), normal and money-variant image addresses, and a payType
 * string that is compared with the PayType constants. Two public Double fields, pre_score and
 * pre_money, start at 0 and are read and written directly rather than through accessors.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable {

    /**
     * id : 1
     * name : 匀牌
     * pro_type : 1
     * payType : 支付方式 {@link PayType}
     * score : 0
     * money : 0
     * img_simple_url :  缩略图
     * img_url :  带背景的图片
     * money_img_simple_url :
     * money_img_url:
     * pre_score :
     * pre_money :
     */
    private int id;
    private String name;
    private String pro_type;
    private String payType;
    private double score;
    /**
     * A float keeps about seven significant digits, so an amount like 0.1 is stored inexactly.
     * Comparisons use a tolerance or convert the value first.
     */
    private float money;
    private String img_simple_url;
    private String img_url;
    private String money_img_simple_url;
    private String money_img_url;

    /**
     * A boxed Double initialised to 0, so reading it before any assignment gives 0.0, not null. If
     * null is assigned later, unboxing it throws NullPointerException.
     */
    public Double pre_score = 0d;
    public Double pre_money = 0d;

    /**
     * Holds the codes payType may carry: two digit strings and the words money and score. Compare
     * them with equals, since == on strings tests identity rather than content.
     */
    public static class PayType {
        public static final String CARD = "01";
        public static final String PPTONG = "02";
        public static final String MONEY = "money";
        public static final String SCORE = "score";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPro_type() {
        return pro_type;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getImg_simple_url() {
        return img_simple_url;
    }

    public void setImg_simple_url(String img_simple_url) {
        this.img_simple_url = img_simple_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMoney_img_simple_url() {
        return money_img_simple_url;
    }

    public void setMoney_img_simple_url(String money_img_simple_url) {
        this.money_img_simple_url = money_img_simple_url;
    }

    public String getMoney_img_url() {
        return money_img_url;
    }

    public void setMoney_img_url(String money_img_url) {
        this.money_img_url = money_img_url;
    }
}
