package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * One screenshot or still of a product (the "img_preview" list of its detail).
 */
public class ImagePreview implements Serializable {

    private static final long serialVersionUID = 1L;
    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
