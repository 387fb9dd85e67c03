/*
 * Holds one achievement medal as plain fields with a getter and setter each: an id, an image
 * address, the condition text and whether it is earned; nothing here checks or derives a value,
 * and finished reads false until set.
 */
package com.melritix.health.api.modules.user.bean;

/**
 * 成就勋章
 */
public class AchievementMedalResponse {

    private String id;
    private String img_url;
    private String conditions; // 获得条件
    private boolean finished; // 已获得

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getConditions() {
        return conditions;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
