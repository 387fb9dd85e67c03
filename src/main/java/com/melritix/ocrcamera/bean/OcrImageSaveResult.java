package com.melritix.ocrcamera.bean;

/**
 * The saved report's interpretation page.
 */
public class OcrImageSaveResult {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
