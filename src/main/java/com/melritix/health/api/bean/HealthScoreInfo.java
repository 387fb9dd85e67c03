/*
 * One score entry pairing a description with a signed int amount; negative amounts are stored as
 * they are.
 */
package com.melritix.health.api.bean;

public class HealthScoreInfo {

    /**
     * content : (快速提问-楼主悬赏分50分)
     * h_score : -50
     */

    private String content;
    private int h_score;

    public String getContent() {
        return content;
    }

    public int getH_score() {
        return h_score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setH_score(int h_score) {
        this.h_score = h_score;
    }
}
