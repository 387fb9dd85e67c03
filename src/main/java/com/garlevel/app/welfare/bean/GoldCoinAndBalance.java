/*
 * Holds the gold coin count and the balance as strings. showGoldCoins puts them into text views,
 * the balance through a format string.
 */
package com.garlevel.app.welfare.bean;

public class GoldCoinAndBalance {

    private String balance;
    private String gold;

    public String getBalance() {
        return balance;
    }

    public String getGold() {
        return gold;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
