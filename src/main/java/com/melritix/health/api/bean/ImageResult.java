package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * An uploaded image as the server answers it: where it can now be loaded from.
 */
public class ImageResult implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
