/*
 * Holds one Wina ad: adText, title and desc strings, a creativeType string, imgSrc and adLogo, the
 * clcUrl and noticeUrl strings, plus the int fields adw and adh. Fields are set and read only
 * through plain accessors. WinaInfo uses this class for its full, popup and banner slots.
 */
package com.melritix.health.api.modules.ad.bean;

public class WinaAdInfo {
    private String adText;
    /**
     * creativeType is a String, so tests against it need equals. An unset value is null.
     */
    private String creativeType;
    /**
     * adh and adw are ints that read 0 until set, which looks the same as a stored 0.
     */
    private int adh;
    private String title;
    private String clcUrl;
    private String noticeUrl;
    private String adLogo;
    private int adw;
    private String imgSrc;
    private String desc;

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public int getAdh() {
        return adh;
    }

    public int getAdw() {
        return adw;
    }

    public String getClcUrl() {
        return clcUrl;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setAdh(int adh) {
        this.adh = adh;
    }

    public void setAdw(int adw) {
        this.adw = adw;
    }

    public void setClcUrl(String clcUrl) {
        this.clcUrl = clcUrl;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
