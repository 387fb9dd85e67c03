/*
 * One row of a level table, pairing an int score with an int level; both default to 0.
 */
package com.melritix.health.api.bean;

public class HealthPointLv {

    /**
     * h_score : 120
     * level : 0
     */

    private int h_score;
    private int level;

    public int getH_score() {
        return h_score;
    }

    public int getLevel() {
        return level;
    }

    public void setH_score(int h_score) {
        this.h_score = h_score;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
