package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * An ad row in the community lists: picture and title.
 */
public class HealthCommunityAd implements Serializable {
    private String img_url;
    private String title;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
