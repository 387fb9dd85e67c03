/*
 * Carries three display strings and one flag in a plain bean with no checks. Scores and the ratio
 * are kept as strings, so any arithmetic on them needs parsing by the reader.
 */
package com.melritix.health.api.bean;

public class HealthWelfareInfo {

    private String h_score;
    private String img_url;
    private boolean light;
    private String score_ratio;

    public String getH_score() {
        return h_score;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getScore_ratio() {
        return score_ratio;
    }

    /**
     * Boolean accessor uses the is prefix and reads false until setLight runs.
     */
    public boolean isLight() {
        return light;
    }

    public void setH_score(String h_score) {
        this.h_score = h_score;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setScore_ratio(String score_ratio) {
        this.score_ratio = score_ratio;
    }
}
