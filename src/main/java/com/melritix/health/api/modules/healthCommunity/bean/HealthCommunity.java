package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * A circle as the hot and followed circle lists give it: id, name, picture.
 */
public class HealthCommunity implements Serializable {
    private int id;
    /** circle名 */
    private String circle;
    /** circle图片url */
    private String img_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
