/*
 * Holds one SouMi response: a search id, a Success flag read through isSuccess(), and the list of
 * SouMiAdInfo ads.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

public class SouMiInfo {
    private String Search_id;
    /**
     * Success is a boolean primitive, so it reads false until set.
     */
    private boolean Success;
    private List<SouMiAdInfo> Ads;

    public List<SouMiAdInfo> getAds() {
        return Ads;
    }

    public String getSearch_id() {
        return Search_id;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setAds(List<SouMiAdInfo> ads) {
        Ads = ads;
    }

    public void setSearch_id(String search_id) {
        Search_id = search_id;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
