/*
 * Carries the outcome of a check-in: the reward texts, a share image address and the updated sign
 * count.
 */
package com.garlevel.app.welfare.bean;

import java.util.List;

public class WelfareCheckInResult {

    /**
     * 已在当日签过到了
     */
    public static final int ERROR_HAS_CHECKED = 20141;

    /**
     * Rewards are kept as display strings, not amounts. A null list means none was set.
     */
    private List<String> rewardList;
    private String shareImgUrl;
    private int signCount;

    public List<String> getRewardList() {
        return rewardList;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setRewardList(List<String> rewardList) {
        this.rewardList = rewardList;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
