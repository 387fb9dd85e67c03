/*
 * Result of finishing plan items: whether all are finished and the score awarded, which default to
 * false and 0 until set.
 */
package com.garlevel.app.healthmanage.bean;

public class PlanFinishBean {
    // true:全部完成
    private boolean finishAll;
    // 得分数
    private int prizeScore;

    public int getPrizeScore() {
        return prizeScore;
    }

    public boolean isFinishAll() {
        return finishAll;
    }

    public void setFinishAll(boolean finishAll) {
        this.finishAll = finishAll;
    }

    public void setPrizeScore(int prizeScore) {
        this.prizeScore = prizeScore;
    }
}
