/*
 * Carries the payment-signing data for two channels in one object: a single Alipay signed order
 * string and the WeChat Pay fields (app id, merchant id, nonce, package, prepay id, signature,
 * timestamp). Each is an unchecked String with a getter and setter.
 */
package com.garlevel.app.pay.bean;

public class PaySignInfo {

    /**
     * Nothing links the Alipay field to the WeChat fields; any combination may be set, and unset
     * fields stay null.
     */
    private String aliPayOrderInfoSignResult;

    private String wxAppId;
    private String wxMchId;
    private String wxNonceStr;
    private String wxPkg;
    private String wxPrepayId;
    private String wxSign;
    /**
     * Kept as a String rather than a number, so whatever text was set is returned unchanged with
     * no parsing or range check.
     */
    private String wxTimestamp;

    public String getAliPayOrderInfoSignResult() {
        return aliPayOrderInfoSignResult;
    }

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
