/*
 * Wraps the eatlist array of one column page. Each entry holds a title, an image and the H5
 * address to open, all as plain strings.
 */
package com.melritix.health.api.bean;

import java.util.List;

/**
 * One page of a healthy-eating column: its articles, each an image that opens an H5 page.
 */
public class HealthEatPageList {
    /**
     * Null until setEatlist is called, so check it before iterating.
     */
    private List<HealthEatPageInfo> eatlist;

    public List<HealthEatPageInfo> getEatlist() {
        return eatlist;
    }

    public void setEatlist(List<HealthEatPageInfo> eatlist) {
        this.eatlist = eatlist;
    }

    /**
     * Static, so entries can be created without an outer list instance.
     */
    public static class HealthEatPageInfo {
        private String title;
        private String img_url;
        private String h5_url;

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

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}
