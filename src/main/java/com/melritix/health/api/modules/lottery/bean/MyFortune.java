/*
 * Holds the user's remaining balance together with the withdrawal account, payee name and the url
 * of the rules. It is Serializable, and all four fields are Strings.
 */
package com.melritix.health.api.modules.lottery.bean;

import java.io.Serializable;

/**
 * @Description 乐透-我的财富数据模型
 */
public class MyFortune implements Serializable {

    /**
     * Balance as text and not parsed here; requestAddWithdraw also sends its money as text.
     */
    private String restMoney; // 余额
    private String account; //提现账号
    private String payeeRealName; // 姓名
    private String help_url; //	乐透财富规则说明URL

    //Getters
    public String getAccount() {
        return account;
    }

    public String getHelp_url() {
        return help_url;
    }

    public String getPayeeRealName() {
        return payeeRealName;
    }

    public String getRestMoney() {
        return restMoney;
    }

    //Setters
    public void setAccount(String account) {
        this.account = account;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public void setPayeeRealName(String payeeRealName) {
        this.payeeRealName = payeeRealName;
    }

    public void setRestMoney(String restMoney) {
        this.restMoney = restMoney;
    }
}
