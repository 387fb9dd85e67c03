/*
 * Holds one Snmi response: an int code, a count and the list of SnmiAdInfo ads.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

public class SnmiInfo {
    /**
     * count is stored separately and is never checked against ads.size().
     */
    private int count;
    private int code;
    private List<SnmiAdInfo> ads;

    public List<SnmiAdInfo> getAds() {
        return ads;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public void setAds(List<SnmiAdInfo> ads) {
        this.ads = ads;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
