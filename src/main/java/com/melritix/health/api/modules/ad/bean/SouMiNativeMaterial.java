/*
 * Holds the native material of one SouMi ad: app fields, a title and two descriptions, image and
 * logo URLs with a SouMiImageSize, a click URL, two lists of monitor and log URL strings, an
 * interaction type, a type and a timestamp. Each field has a getter and setter that store and
 * return the value unchanged. As in SouMiAdInfo, the fields start with capital letters. The
 * setters assign them without this., which works because the lowercase parameter names are
 * different identifiers.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

public class SouMiNativeMaterial {
    private String AppActive;
    private String AppDownload;
    private String AppInstall;
    private String AppName;
    /**
     * Both URL-string lists are returned as the stored List objects, so changes made through a
     * getter's result show up in this object. Both are null until set.
     */
    private List<String> Click_monitor_url;
    private String Click_url;
    private String Description1;
    private String Description2;
    private String Id;
    private SouMiImageSize Image_size;
    private String Image_url;
    private List<String> Impression_log_url;
    /**
     * Interaction_type and Type are primitive ints that read 0 until set.
     */
    private int Interaction_type;
    private String Logo_url;
    private String Package;
    /**
     * Timestamp is a boxed Long, unlike the int fields, so it is null until set. Unboxing it into
     * a long at that point throws a NullPointerException.
     */
    private Long Timestamp;
    private String Title;
    private int Type;

    public String getAppActive() {
        return AppActive;
    }

    public String getAppDownload() {
        return AppDownload;
    }

    public String getAppInstall() {
        return AppInstall;
    }

    public String getAppName() {
        return AppName;
    }

    public List<String> getClick_monitor_url() {
        return Click_monitor_url;
    }

    public String getClick_url() {
        return Click_url;
    }

    public String getDescription1() {
        return Description1;
    }

    public String getDescription2() {
        return Description2;
    }

    public String getId() {
        return Id;
    }

    public SouMiImageSize getImage_size() {
        return Image_size;
    }

    public String getImage_url() {
        return Image_url;
    }

    public List<String> getImpression_log_url() {
        return Impression_log_url;
    }

    public int getInteraction_type() {
        return Interaction_type;
    }

    public String getLogo_url() {
        return Logo_url;
    }

    public String getPackage() {
        return Package;
    }

    public Long getTimestamp() {
        return Timestamp;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public void setAppActive(String appActive) {
        AppActive = appActive;
    }

    public void setAppDownload(String appDownload) {
        AppDownload = appDownload;
    }

    public void setAppInstall(String appInstall) {
        AppInstall = appInstall;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setClick_monitor_url(List<String> click_monitor_url) {
        Click_monitor_url = click_monitor_url;
    }

    public void setClick_url(String click_url) {
        Click_url = click_url;
    }

    public void setDescription1(String description1) {
        Description1 = description1;
    }

    public void setDescription2(String description2) {
        Description2 = description2;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImage_size(SouMiImageSize image_size) {
        Image_size = image_size;
    }

    public void setImage_url(String image_url) {
        Image_url = image_url;
    }

    public void setImpression_log_url(List<String> impression_log_url) {
        Impression_log_url = impression_log_url;
    }

    public void setInteraction_type(int interaction_type) {
        Interaction_type = interaction_type;
    }

    public void setLogo_url(String logo_url) {
        Logo_url = logo_url;
    }

    /**
     * The parameter cannot be called package, which is a Java keyword, so it is named aPackage.
     * The capitalized field name Package is still a legal identifier.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setTimestamp(Long timestamp) {
        Timestamp = timestamp;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }
}
