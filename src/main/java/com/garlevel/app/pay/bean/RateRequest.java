/*
 * Holds a user's rating of one order: the order id, a numeric score and text. All three are set
 * through setters, since the class has only the implicit no-argument constructor.
 */
package com.garlevel.app.pay.bean;

public class RateRequest {

    private String orderId;

    private int userRate;
    private String userRateText;

    public String getOrderId() {
        return orderId;
    }

    public int getUserRate() {
        return userRate;
    }

    public String getUserRateText() {
        return userRateText;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserRate(int userRate) {
        this.userRate = userRate;
    }

    public void setUserRateText(String userRateText) {
        this.userRateText = userRateText;
    }
}
