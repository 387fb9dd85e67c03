/*
 * Two independent boolean flags, score and card, each readable and changeable through its own
 * getter and setter.
 */
package com.garlevel.app.event;

/**
 * @description 用户积分、储值卡改变
 */
public class UserScoreCardChangeEvent {
    private boolean scoreChange;
    private boolean cardChange;

    /**
     * Arguments arrive score first, then card; the assignment order inside has no effect on the
     * result.
     */
    public UserScoreCardChangeEvent(boolean scoreChange, boolean cardChange) {
        this.cardChange = cardChange;
        this.scoreChange = scoreChange;
    }
    public boolean isScoreChange() {
        return scoreChange;
    }

    public void setScoreChange(boolean scoreChange) {
        this.scoreChange = scoreChange;
    }

    public boolean isCardChange() {
        return cardChange;
    }

    public void setCardChange(boolean cardChange) {
        this.cardChange = cardChange;
    }
}
