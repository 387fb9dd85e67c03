/*
 * Holds an image URL, a light flag and two text fields, h_score and score_ratio, each with
 * accessors.
 */
package com.garlevel.health.bean;

public class HealthWelfareInfo {

    private String img_url;
    /**
     * light defaults to false and is read through isLight().
     */
    private boolean light;
    /**
     * Here h_score is a String, unlike the int h_score in the other beans, so callers must parse
     * it before doing arithmetic with it.
     */
    private String h_score;
    private String score_ratio;

    public String getScore_ratio() {
        return score_ratio;
    }

    public void setScore_ratio(String score_ratio) {
        this.score_ratio = score_ratio;
    }

    public String getH_score() {
        return h_score;
    }

    public void setH_score(String h_score) {
        this.h_score = h_score;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }
}
