/*
 * Plain data bean for one banner as the server's JSON maps onto it. Each field has a plain getter
 * and setter, and no field is checked or derived.
 */
package com.melritix.app.health.base.bean;

import com.melritix.app.health.base.base.RouteParams;

/**
 * A banner from app/banner/list: picture, title and the page it opens (url and needParm, from RouteParams).
 */
public class BannerItem extends RouteParams {

    private String id;
    private String bannerCode;
    private String title;
    private String imgUrl;
    /**
     * Separate web links for Android and iOS are both kept as sent.
     */
    private String androidWapUrl;
    private String iosWapUrl;
    /**
     * loginType is held as the raw number sent, and its meaning is decided by the code that reads
     * it.
     */
    private int loginType;
    /**
     * sort is only an ordering value; this class does not order banners by it.
     */
    private int sort;
    /**
     * The display window stays as the server's strings, and nothing here parses them or compares
     * them with the clock.
     */
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerCode() {
        return bannerCode;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAndroidWapUrl() {
        return androidWapUrl;
    }

    public void setAndroidWapUrl(String androidWapUrl) {
        this.androidWapUrl = androidWapUrl;
    }

    public String getIosWapUrl() {
        return iosWapUrl;
    }

    public void setIosWapUrl(String iosWapUrl) {
        this.iosWapUrl = iosWapUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
