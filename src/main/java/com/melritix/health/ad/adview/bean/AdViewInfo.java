/*
 * Top-level wrapper for a response: a list of AdViewAdInfo entries plus the int fields co and res
 * and the string mg, each filled by setters.
 */
package com.melritix.health.ad.adview.bean;

import java.util.List;

public class AdViewInfo {

    /**
     * Null when the response has no such key; co and res default to 0.
     */
    private List<AdViewAdInfo> ad;
    private int co;
    private String mg;
    private int res;

    public List<AdViewAdInfo> getAd() {
        return ad;
    }

    public int getCo() {
        return co;
    }

    public String getMg() {
        return mg;
    }

    public int getRes() {
        return res;
    }

    public void setAd(List<AdViewAdInfo> ad) {
        this.ad = ad;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public void setMg(String mg) {
        this.mg = mg;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
