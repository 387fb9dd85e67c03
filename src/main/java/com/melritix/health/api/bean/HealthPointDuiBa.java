/*
 * A plain holder for one points-exchange entry: id, name, description, image and H5 address, with
 * getters and setters and no logic.
 */
package com.melritix.health.api.bean;

/**
 * 积分兑换入口 (商城、卡券 ...)
 */
public class HealthPointDuiBa {

    private int id;
    private String name;
    private String desc;
    private String img_url;
    /**
     * Kept as the raw string from the server; nothing here interprets it.
     */
    private String type;
    /**
     * The page address for the entry, stored unchecked.
     */
    private String h5_url;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
