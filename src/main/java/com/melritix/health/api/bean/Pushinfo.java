package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 推送消息内容: type 决定打开的页面; url/page 为网页地址, androidUrl 为安卓路由地址;
 * wapType 为是否以网页打开
 */
public class Pushinfo implements Serializable {

    private String type;
    private String url;
    private String page;
    private String androidUrl;
    private boolean wapType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public boolean isWapType() {
        return wapType;
    }

    public void setWapType(boolean wapType) {
        this.wapType = wapType;
    }
}
