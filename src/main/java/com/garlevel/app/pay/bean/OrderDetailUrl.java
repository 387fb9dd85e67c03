package com.garlevel.app.pay.bean;

/**
 * The page the server names for an order (webUrl).
 */
public class OrderDetailUrl {
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
