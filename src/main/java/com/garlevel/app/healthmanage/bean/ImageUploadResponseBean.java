/*
 * Carries a single url string, stored as set and null until then.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * 上传报告文件的返回: 文件地址
 */
public class ImageUploadResponseBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
