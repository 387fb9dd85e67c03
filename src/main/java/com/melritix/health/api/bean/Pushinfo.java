/*
 * Holds one push message's payload as plain string and boolean fields with getters and setters.
 * Nothing is checked or derived here; a receiver reads type and then only the fields that type
 * uses.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 推送消息内容: type 决定打开的页面; url/page 为网页地址, androidUrl 为安卓路由地址;
 * wapType 为是否以网页打开; 旧版(JPush)还带 5 商品详情(productType/productId), 9 预约状态(yuyue_id),
 * 10 医生评价(科室/医生), 11 专题(id)
 */
public class Pushinfo implements Serializable {

    /**
     * Type codes as strings. Since type is a String, compare with equals, for example
     * TYPE10.equals(getType()); only codes 5 to 11 have constants here.
     */
    public static final String TYPE5 = "5";
    public static final String TYPE6 = "6";
    public static final String TYPE7 = "7";
    public static final String TYPE8 = "8";
    public static final String TYPE9 = "9";
    public static final String TYPE10 = "10";
    public static final String TYPE11 = "11";

    /**
     * The raw type from the message. It is null when absent, so put the constant on the left of
     * equals.
     */
    private String type;
    private String url;
    private String page;
    /**
     * Stored separately from url and page; this class sets no precedence between them.
     */
    private String androidUrl;
    /**
     * Defaults to false when the message has no wapType.
     */
    private boolean wapType;
    /**
     * productType and productId stay null unless the message carries them.
     */
    private String productType;
    private String productId;
    private String yuyue_id;
    /**
     * Department and doctor names and codes, filled only for messages that carry them and null
     * otherwise.
     */
    private String dept_name;
    private String dept_code;
    private String doc_name;
    private String doc_code;
    /**
     * Kept as a String and left null when the message omits it.
     */
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public boolean isWapType() {
        return wapType;
    }

    public void setWapType(boolean wapType) {
        this.wapType = wapType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getYuyue_id() {
        return yuyue_id;
    }

    public void setYuyue_id(String yuyue_id) {
        this.yuyue_id = yuyue_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getDoc_code() {
        return doc_code;
    }

    public void setDoc_code(String doc_code) {
        this.doc_code = doc_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
