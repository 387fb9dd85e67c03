/*
 * A plain holder for one information-flow ad: four strings with getters and setters and no logic.
 */
package com.melritix.health.api.modules.ad.bean;

/**
 * Wina's information-flow slot: image, title, landing page and show report address.
 */
public class WinaFlowAdInfo {

    /**
     * The image address, kept as text.
     */
    private String imgSrc;
    private String title;
    /**
     * Both addresses are stored as received; nothing here opens, reports or checks them.
     */
    private String clcUrl;
    private String noticeUrl;

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClcUrl() {
        return clcUrl;
    }

    public void setClcUrl(String clcUrl) {
        this.clcUrl = clcUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
