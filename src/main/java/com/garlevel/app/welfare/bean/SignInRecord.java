/*
 * Describes one slot of the sign-in strip. The fragment passes a list of these to
 * WelfareSignInAdatper, and a tapped slot goes to the presenter's handleSignInRecordClick.
 */
package com.garlevel.app.welfare.bean;

public class SignInRecord {

    /**
     * These are the three rewardType values, 0, 1 and 2. setRewardType and the constructor still
     * accept any int.
     */
    public static final int REWARD_TYPE_NORMAL = 0;
    public static final int REWARD_TYPE_SMALL = 1;
    public static final int REWARD_TYPE_BIG = 2;

    private String androidUrl;

    private int coins;

    private int rewardType;

    private int signNum;

    private String signNumName;

    public SignInRecord() {
    }

    /**
     * This constructor fills only signNum, signNumName and rewardType, so coins stays 0 and
     * androidUrl stays null until their setters run.
     */
    public SignInRecord(int signNum, String signNumName, int rewardType) {
        this.signNum = signNum;
        this.signNumName = signNumName;
        this.rewardType = rewardType;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public int getCoins() {
        return coins;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getSignNumName() {
        return signNumName;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setSignNumName(String signNumName) {
        this.signNumName = signNumName;
    }
}
