/*
 * Pairs a user's score with a numeric rank; both ints read 0 until their setters run.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * 个人排行信息
 */
public class UserBeansAndRank {

    private int score;
    private int sort;

    public int getScore() {
        return score;
    }

    public int getSort() {
        return sort;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
