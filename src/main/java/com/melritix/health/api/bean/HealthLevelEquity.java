/*
 * Describes one level row with its conditions, reward text, level and the user's level, all held
 * as Strings. conditions holds an expression as text, and nothing here evaluates it, so code
 * needing its numeric value must parse and compute it.
 */
package com.melritix.health.api.bean;

public class HealthLevelEquity {

    /**
     * conditions : 4680*1.2
     * userLevel :
     * reward : 伯爵实体称号
     * level : 9
     */

    private String conditions;
    private String userLevel;
    private String reward;
    private String level;

    public String getConditions() {
        return conditions;
    }

    public String getLevel() {
        return level;
    }

    public String getReward() {
        return reward;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
