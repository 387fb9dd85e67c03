/*
 * Holds whether a sign-in happened, as a boolean, and the reward points, as an int.
 */
package com.melritix.health.api.modules.user.bean;

import java.io.Serializable;

public class SignInStatusInfo implements Serializable{
    //是否签到
    private boolean isSign;
    //奖励积分
    private int score;

    public int getScore() {
        return score;
    }

    public boolean isSign() {
        return isSign;
    }

    /**
     * The setter is named setIsSign while the reader is isSign().
     */
    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
