package com.garlevel.app.pay.bean;

/**
 * The page the server names for an order (url).
 */
public class OrderPayResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
