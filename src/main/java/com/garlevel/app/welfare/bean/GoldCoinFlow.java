/*
 * Holds a user's coin flow: two separate int totals, the user id, and a list of
 * UserCoinDetailListBean entries.
 */
package com.garlevel.app.welfare.bean;

import java.util.List;

public class GoldCoinFlow {

    /**
     * total and totalCoins are set independently. Nothing here ties either one to the size or sum
     * of userCoinDetailList.
     */
    private int total;
    private int totalCoins;
    private List<UserCoinDetailListBean> userCoinDetailList;
    private String userId;

    public int getTotal() {
        return total;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public List<UserCoinDetailListBean> getUserCoinDetailList() {
        return userCoinDetailList;
    }

    public String getUserId() {
        return userId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public void setUserCoinDetailList(List<UserCoinDetailListBean> userCoinDetailList) {
        this.userCoinDetailList = userCoinDetailList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
