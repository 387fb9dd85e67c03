/*
 * Holds one entry of the fortune record list, which type marks as either an award or a withdrawal.
 * The constants give the values that type and pay_status take. pay_status_name carries the status
 * as text beside the number, and nothing here maps one to the other.
 */
package com.melritix.health.api.modules.lottery.bean;

/**
 * @Description 乐透-我的财富-记录详情-数据模型
 */
public class FortuneRecord {

    /**
     * type takes the RECORD_TYPE values, and pay_status takes the WITHDRAW_STATUS values.
     */
    public static final int RECORD_TYPE_AWARDS = 1; //记录类型:奖励
    public static final int RECORD_TYPE_WITHDRAW = 2; //记录类型:提现
    /**
     * 0 is also the default of an int, so a record whose pay_status was never set reads as a
     * withdrawal in progress.
     */
    public static final int WITHDRAW_STATUS_ING = 0; //提现状态:提现中
    public static final int WITHDRAW_STATUS_SUCCCESS = 1; //提现状态:成功
    public static final int WITHDRAW_STATUS_FAIL = 2; //提现状态:失败

    private String content; //记录内容
    private String date; //时间
    private String money; //金额
    /**
     * Left unset, type is 0, which matches neither RECORD_TYPE constant.
     */
    private int type; //类别 (1奖励 2提现)
    private int pay_status; //支付状态（0提现中 1提现成功 2提现失败）
    private String account;// 提现帐号
    private String pay_status_name;// 提现状态，描述

    //Getters
    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getAccount() {
        return account;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getType() {
        return type;
    }

    public String getPay_status_name() {
        return pay_status_name;
    }

    //Setters
    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_status_name(String pay_status_name) {
        this.pay_status_name = pay_status_name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
