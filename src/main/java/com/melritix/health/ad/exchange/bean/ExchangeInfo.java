/*
 * Holds the exchange response as fastjson parses it through these setters. ExchangeAdView checks
 * that the ad list is non-empty and uses only its first element; it does not read pt or version.
 */
package com.melritix.health.ad.exchange.bean;

import java.util.List;

public class ExchangeInfo {
    private int pt;
    private String version;
    private List<ExchangeAdInfo> ad;

    public List<ExchangeAdInfo> getAd() {
        return ad;
    }

    public int getPt() {
        return pt;
    }

    public String getVersion() {
        return version;
    }

    public void setAd(List<ExchangeAdInfo> ad) {
        this.ad = ad;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
