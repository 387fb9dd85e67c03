package com.melritix.health.api.modules.healthRecoveryPlan.bean;

/**
 * 康复计划搜索结果项
 */
public class RecoveryPlanSearchResultItemInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
