/*
 * Extends the shared AdInfo model with one ad's creative URL, its landing page and two lists of
 * tracking URLs, one for clicks and one for impressions. Both lists stay null until set, so
 * callers must check before iterating, and the setters keep the given list reference rather than
 * copying it.
 */
package com.melritix.health.api.bean;

import com.garlevel.app.bean.AdInfo;

import java.util.List;

public class AdYunLianInfo extends AdInfo{

    /**
     * 广告
     */
    private String adv_url;
    /**
     * 点击链接
     */
    private List<String> track_click_url;

    /**
     * 展示链接
     */
    private List<String> track_impression_url;

    /**
     * 落地页
     */
    private String visit_url;

    public String getAdv_url() {
        return adv_url;
    }

    public List<String> getTrack_click_url() {
        return track_click_url;
    }

    public List<String> getTrack_impression_url() {
        return track_impression_url;
    }

    public String getVisit_url() {
        return visit_url;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }

    public void setTrack_click_url(List<String> track_click_url) {
        this.track_click_url = track_click_url;
    }

    public void setTrack_impression_url(List<String> track_impression_url) {
        this.track_impression_url = track_impression_url;
    }

    public void setVisit_url(String visit_url) {
        this.visit_url = visit_url;
    }
}
