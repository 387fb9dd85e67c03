/*
 * Pairs a HomeCreditTeam with an integer total; both are plain fields with getters and setters,
 * and team is null until set.
 */
package com.garlevel.app.healthmanage.bean;

public class HomeCredit {
    private HomeCreditTeam team;
    private int totalValue;

    public HomeCreditTeam getTeam() {
        return team;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTeam(HomeCreditTeam team) {
        this.team = team;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }
}
