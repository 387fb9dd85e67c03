/*
 * Holds one hot community entry: an int id, a name and an image address.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * 热门社区
 */
public class HotCircle {
    private int id;
    /**
     * Both strings start empty rather than null, so a fresh instance returns "" until a setter
     * replaces them, possibly with null.
     */
    private String circle="";
    private String img_url="";

    public String getCircle() {
        return circle;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
