/*
 * Holds three lists of Cat banner entries, grouped as top, middle and bottom, with a getter and
 * setter for each and no other logic.
 */
package com.garlevel.health.bean;

import com.melritix.health.api.modules.banner.bean.Cat;

import java.util.List;

public class HealthBannerInfo {
    /**
     * No field is initialised, so a list that is never set is returned as null rather than empty.
     */
    private List<Cat> top_banner;
    private List<Cat> middle_banner;
    private List<Cat> bottom_banner;

    public List<Cat> getTop_banner() {
        return top_banner;
    }

    public void setTop_banner(List<Cat> top_banner) {
        this.top_banner = top_banner;
    }

    public List<Cat> getMiddle_banner() {
        return middle_banner;
    }

    public void setMiddle_banner(List<Cat> middle_banner) {
        this.middle_banner = middle_banner;
    }

    public List<Cat> getBottom_banner() {
        return bottom_banner;
    }

    public void setBottom_banner(List<Cat> bottom_banner) {
        this.bottom_banner = bottom_banner;
    }
}
