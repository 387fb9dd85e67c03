/*
 * Two int constants that name the payment channels; the class holds no state.
 */
package com.melritix.app.health.base.bean;

public class PayType {
    public static final int PAY_ALIPAY = 0;//支付宝
    public static final int PAY_WECHAT = 1;//微信
}
