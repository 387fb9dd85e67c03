/*
 * Describes one examination entry with ids, names, image URLs and per-platform URLs. It extends
 * RouteParams so that two setters also update inherited routing state: setAndroidUrl forwards the
 * URL to setUrl, and setLoginType turns the type into a boolean through setLogin. The iOS URL is
 * only stored. The getters return the stored fields only.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.app.health.base.base.RouteParams;

public class MedicalExaminationItem extends RouteParams {
    private int id;
    private String androidUrl;
    private String iconUrl;
    private String imgUrl;
    private String iosUrl;
    private int loginType;
    private String name;
    private int status;
    private String title;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;

        // Each call overwrites the inherited url with this Android URL, so the two stay the same
        // value as long as this setter is used.
        setUrl(androidUrl);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        // Only loginType 1 maps to true. For example, setLoginType(2) stores 2 but calls
        // setLogin(false), and 0 or any other value also gives false.
        setLogin(loginType == 1);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
