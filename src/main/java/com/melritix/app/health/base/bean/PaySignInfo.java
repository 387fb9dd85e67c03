/*
 * Mutable holder for signed payment parameters: seven wx-prefixed strings and one Alipay
 * order-info signature result. Each has a plain getter and setter. Nothing is checked or derived,
 * and each field stays null until its setter runs.
 */
package com.melritix.app.health.base.bean;

public class PaySignInfo {
    private String wxAppId;
    private String wxMchId;
    private String wxNonceStr;
    private String wxPkg;
    private String wxPrepayId;
    private String wxSign;
    /**
     * Held as a String rather than a number, so the getter returns exactly the text that was set.
     */
    private String wxTimestamp;
    /**
     * Filled on its own, apart from the wx-prefixed fields; no method here reads one group from
     * the other.
     */
    private String aliPayOrderInfoSignResult;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxMchId() {
        return wxMchId;
    }

    public String getWxNonceStr() {
        return wxNonceStr;
    }

    public String getWxPkg() {
        return wxPkg;
    }

    public String getWxPrepayId() {
        return wxPrepayId;
    }

    public String getWxSign() {
        return wxSign;
    }

    public String getWxTimestamp() {
        return wxTimestamp;
    }

    public String getAliPayOrderInfoSignResult() {
        return aliPayOrderInfoSignResult;
    }

    public void setAliPayOrderInfoSignResult(String aliPayOrderInfoSignResult) {
        this.aliPayOrderInfoSignResult = aliPayOrderInfoSignResult;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxMchId(String wxMchId) {
        this.wxMchId = wxMchId;
    }

    public void setWxNonceStr(String wxNonceStr) {
        this.wxNonceStr = wxNonceStr;
    }

    public void setWxPkg(String wxPkg) {
        this.wxPkg = wxPkg;
    }

    public void setWxPrepayId(String wxPrepayId) {
        this.wxPrepayId = wxPrepayId;
    }

    public void setWxSign(String wxSign) {
        this.wxSign = wxSign;
    }

    public void setWxTimestamp(String wxTimestamp) {
        this.wxTimestamp = wxTimestamp;
    }
}
