/*
 * Holds the display data of one hospital on the main page: a set of strings plus a list of service
 * image strings. It implements Serializable so instances can be written with Java serialization.
 * None of the fields is validated or derived; each accessor pair only stores and returns its
 * value.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主页面医院信息
 */
public class HospitalInfo implements Serializable {
    private String sub;

    /**
     * A fixed value keeps previously serialized instances readable after compatible field changes;
     * changing it makes reading those old instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1944202729241473396L;
    private String name;
    private String desc;
    private String logo;
    private String level;
    private String station_id;
    private String native_id;
    /**
     * With Java serialization the list instance itself must be serializable, such as an ArrayList,
     * or writing the hospital fails with NotSerializableException.
     */
    private List<String> service_img_list;
    private String h5_url;
    private String web_site_url;
    private String click_url;

    /**
     * Static accessor for the fixed serial UID; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNative_id() {
        return native_id;
    }

    public List<String> getService_img_list() {
        return service_img_list;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getSub() {
        return sub;
    }

    public String getWeb_site_url() {
        return web_site_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }

    public void setService_img_list(List<String> service_img_list) {
        this.service_img_list = service_img_list;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setWeb_site_url(String web_site_url) {
        this.web_site_url = web_site_url;
    }
}
