package com.melritix.health.ad.adview.bean;

/**
 * An image of an AdView native ad: its address and size.
 */
public class AdViewImageAdInfo {

    private String url;
    private int w;
    private int h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
