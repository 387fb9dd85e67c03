/*
 * Mutable holder for one health-information item: title, image and H5 URLs, tags, creation time,
 * resource and click count, with a plain getter and setter for each.
 */
package com.garlevel.health.bean;

/**
 * Describe: 健康资讯Bean
 */
public class HealthInformationInfo {

    /**
     * NONE and HOME are static strings used by other code and never read inside this class. They
     * are not final, so an assignment anywhere changes them for every reader.
     */
    public static String  NONE = "";

    public static String  HOME = "home";

    private String title;
    private String img_url;
    private String tags;
    private String h5_url;
    /**
     * create_time is kept as text, so no date parsing or format check happens here.
     */
    private String create_time;
    private String resource;
    /**
     * click_count is 0 when it is never set.
     */
    private int click_count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }
}
