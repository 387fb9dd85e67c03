/*
 * Pairs an ad placement id with an ad type string, plus a first-load flag that starts true and
 * changes only through setIsfrist. The two strings start empty, but the constructor overwrites
 * them, so they hold whatever the caller passed, null included.
 */
package com.melritix.health.api.bean;

public class Adcertisement {
    private String adPlaceId = "";
    private String mAdType = "";
    private boolean isfrist = true;//判断是否是第一次加载
    public Adcertisement(String adPlaceId, String mAdType){
        this.adPlaceId = adPlaceId;
        this.mAdType = mAdType;
    }

    public String getAdPlaceId(){
        return adPlaceId;
    }

    public String getmAdType(){
        return mAdType;
    }

    public boolean isfrist(){
        return isfrist;
    }

    public void setAdPlaceId(String adPlaceId){
        this.adPlaceId = adPlaceId;
    }

    public void setIsfrist(boolean isfrist){
        this.isfrist = isfrist;
    }

    public void setmAdType(String mAdType){
        this.mAdType = mAdType;
    }
}
