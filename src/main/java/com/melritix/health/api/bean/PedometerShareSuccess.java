/*
 * Carries a single share_money value as a String, so any amount must be parsed by the caller
 * before arithmetic.
 */
package com.melritix.health.api.bean;

public class PedometerShareSuccess {
    private String share_money;

    public String getShare_money() {
        return share_money;
    }

    public void setShare_money(String share_money) {
        this.share_money = share_money;
    }
}
