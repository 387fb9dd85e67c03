/*
 * Holds one health test entry: an image address, a page address and a participant count, with
 * plain accessors.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * 健康测试
 */
public class HealthTestTool {

    private String img_url;
    private String h5_url;
    /**
     * An int that reads 0 until set; the setter stores any value unchanged.
     */
    private int join_count;

    public String getH5_url() {
        return h5_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }
}
