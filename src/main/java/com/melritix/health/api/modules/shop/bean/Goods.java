/*
 * Maps one goods entry of the shop response; the field names repeat the JSON keys listed in the
 * comment above the class. Most values stay strings, money and score included, so callers parse
 * them before any arithmetic. numerical is a long, and restraint and restraint_end are ints.
 */
package com.melritix.health.api.modules.shop.bean;

/**
 * "deductible_money": "", //可抵扣金额，此输入框随  "是否可用积分+金兑换" 选中展示没选为空
 * "deductible_score": "", //可抵扣积分，此输入框随  "是否可用积分+金兑换" 选中展示没选为空
 * "id": "1", //商品id
 * "money": "10.0", //金额
 * "name": "深度必看理财资讯每月", //商品名称
 * "num": "2", //用户拥有卡券或礼包个数
 * "numerical": "2000", //最大购买数量（0为不限购）
 * "restraint": "0", //该类型商品是否限购  1为限  0 为不限
 * "restraint_end": "0", //是否是最后一个能购买的  1为是 0为否
 * "score": "50", //所需积分
 * "small_img_url": "",  //小图标地址
 * "type": "1"  //类型  1为卡券 其他则为礼包
 */

public class Goods {

    /**
     * Per the response comment, this is empty when the points-plus-cash option is not chosen.
     * Parsing must therefore handle "" as well as a number, and deductible_score is the same.
     */
    private String deductible_money;
    private String deductible_score;
    private String id;
    /**
     * Money arrives as text such as "10.0", so it is parsed to a number before comparing or
     * summing.
     */
    private String money;
    private String name;
    private String num;
    /**
     * Zero means no purchase limit, so a limit check treats 0 on its own before comparing. For
     * example, 2000 caps a purchase at 2000 while 0 allows any count.
     */
    private long numerical;
    private int restraint;
    private int restraint_end;
    private String score;
    private String small_img_url;
    /**
     * Tested as text: "1" means card or coupon and every other value means gift pack. The check is
     * therefore an equals test on "1", not a numeric range.
     */
    private String type;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public long getNumerical() {
        return numerical;
    }

    public void setNumerical(long numerical) {
        this.numerical = numerical;
    }

    public int getRestraint() {
        return restraint;
    }

    public void setRestraint(int restraint) {
        this.restraint = restraint;
    }

    public int getRestraint_end() {
        return restraint_end;
    }

    public void setRestraint_end(int restraint_end) {
        this.restraint_end = restraint_end;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSmall_img_url() {
        return small_img_url;
    }

    public void setSmall_img_url(String small_img_url) {
        this.small_img_url = small_img_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
