/*
 * Pairs an integer h_score with its content text, each with a getter and setter.
 */
package com.garlevel.health.bean;

public class HealthScoreInfo {

    /**
     * h_score defaults to 0 and content to null until they are set.
     */
    private int h_score;
    private String content;

    public int getH_score() {
        return h_score;
    }

    public void setH_score(int h_score) {
        this.h_score = h_score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
