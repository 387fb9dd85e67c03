/*
 * Holds the nested native block of an AdViewAdInfo: a title and ver string, one AdViewIconAdInfo
 * icon and a list of AdViewImageAdInfo images, all set and read through plain accessors.
 */
package com.melritix.health.ad.adview.bean;

import java.util.List;

public class AdViewNativeAdInfo {

    private String title;
    private String ver;
    private AdViewIconAdInfo icon;
    /**
     * Null when the block has no images key, so callers must check it before indexing.
     */
    private List<AdViewImageAdInfo> images;

    public AdViewIconAdInfo getIcon() {
        return icon;
    }

    public List<AdViewImageAdInfo> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getVer() {
        return ver;
    }

    public void setIcon(AdViewIconAdInfo icon) {
        this.icon = icon;
    }

    public void setImages(List<AdViewImageAdInfo> images) {
        this.images = images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
