/*
 * Bundles the client IP, a payment type code and a trade id for a pre-payment request; the trade
 * channel defaults to 1.
 */
package com.garlevel.app.pay.bean;

public class PrePayRequest {

    private String clientIp;
    private int payType;
    /**
     * Initialised to 1 and left untouched by the constructor, so each request carries channel 1
     * unless setTradeChannel is called afterwards.
     */
    private int tradeChannel = 1;
    private String tradeId;

    public PrePayRequest(String clientIp, int payType, String tradeId) {
        this.clientIp = clientIp;
        this.payType = payType;
        this.tradeId = tradeId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public int getPayType() {
        return payType;
    }

    public int getTradeChannel() {
        return tradeChannel;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTradeChannel(int tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
