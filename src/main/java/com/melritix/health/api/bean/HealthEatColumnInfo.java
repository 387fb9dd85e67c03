/*
 * A plain data holder for one column, with getters and setters. It is Serializable, and its fixed
 * serialVersionUID keeps serialized copies compatible as fields change.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * A healthy-eating column: its id (to list its pages), name and cover image.
 */
public class HealthEatColumnInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when the answer omits it.
     */
    private int id;
    private String name;
    private String img_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
