/*
 * Holds one store application's listing as string fields filled by setters. The ApkProduct methods
 * read the same fields as the app_* getters and turn the version code into an int, while Product
 * members meant for other media answer with fixed empty values.
 */
package com.melritix.health.api.bean;

import android.text.TextUtils;

/**
 * An application of the store (product type "03"); fields as a Game's.
 */
public class App extends Product implements ApkProduct {

    /**
     * A fixed serialVersionUID keeps serialized copies readable as fields are added.
     */
    private static final long serialVersionUID = 1L;
    private String app_version; // app的版本int型输出
    private String app_version_name; // app的版本string型输出
    private String app_package; // app的包名
    private String source; // 来源 渠道标签
    private String app_language; // 语言类型
    private String app_osversion; // os 系统版本
    private String gmt_modifytime;
    private java.util.List<Product> recommend; // 详情页的推荐列表

    /**
     * Sets the product type at construction, so every App carries ProductType.APPLICATION without
     * the caller setting it.
     */
    public App() {
        setProductType(ProductType.APPLICATION);
    }

    /** The placeholder image shown until a product's picture has loaded. */
    public int getDefaultResourceId() {
        return com.garlevel.app.R.drawable.default_image;
    }

    public String getApp_language() {
        return app_language;
    }

    public String getApp_osversion() {
        return app_osversion;
    }

    public String getApp_package() {
        return app_package;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    /**
     * An app has no episodes, so the episode counts here are 0 and the duration and singer name
     * are null.
     */
    public int getAvailableEpisode() {
        return 0;
    }

    public String getDuration() {
        return null;
    }

    public int getEpisodeTotal() {
        return 0;
    }

    public String getGmt_modifytime() {
        return gmt_modifytime;
    }

    /**
     * Returns the same value as getApp_package(), since both read app_package.
     */
    @Override
    public String getPkgName() {
        return app_package;
    }

    /**
     * Always "1" for an app, whatever was parsed.
     */
    public String getSet() {
        return "1";
    }

    public String getSingerName() {
        return null;
    }

    public String getSource() {
        return source;
    }

    /**
     * A fixed string that reads no field, so a parsed type value cannot change it.
     */
    public String getType() {
        return "03";
    }

    @Override
    public int getVersionCode() {
        // app_version holds the code as text: null or "" gives 0, "215" gives 215, and a
        // non-numeric string such as "2.1" throws NumberFormatException.
        return TextUtils.isEmpty(app_version) ? 0 : Integer.valueOf(app_version);
    }

    @Override
    public String getVersionName() {
        return app_version_name;
    }

    /**
     * Fixed flags: an app is always an application, never finished and never multi-episode.
     */
    public boolean isApplication() {
        return true;
    }

    public boolean isFinished() {
        return false;
    }

    public boolean isMultiEpisode() {
        return false;
    }

    public void setApp_language(String app_language) {
        this.app_language = app_language;
    }

    public void setApp_osversion(String app_osversion) {
        this.app_osversion = app_osversion;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public void setGmt_modifytime(String gmt_modifytime) {
        this.gmt_modifytime = gmt_modifytime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public java.util.List<Product> getRecommend() {
        return recommend;
    }

    public void setRecommend(java.util.List<Product> recommend) {
        this.recommend = recommend;
    }
}
