/*
 * Base result of order creation, holding needPay, reserveUrl and tradeId.
 */
package com.garlevel.app.pay.bean;

public class CreateOrderResult {

    private static final int NEED_PAY = 1;
    /**
     * needPay : 1
     * reserveUrl : string
     * tradeId : 121212121113
     */

    private Integer needPay;
    private String reserveUrl;
    private String tradeId;

    public Integer getNeedPay() {
        return needPay;
    }

    public String getReserveUrl() {
        return reserveUrl;
    }

    public String getTradeId() {
        return tradeId;
    }

    /**
     * True only when needPay equals NEED_PAY, that is 1; a 0 or any other value returns false.
     */
    public boolean needPay() {
        return NEED_PAY == needPay;
    }

    public void setNeedPay(Integer needPay) {
        this.needPay = needPay;
    }

    public void setReserveUrl(String reserveUrl) {
        this.reserveUrl = reserveUrl;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
