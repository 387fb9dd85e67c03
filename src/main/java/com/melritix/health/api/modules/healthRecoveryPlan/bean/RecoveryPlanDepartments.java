/*
 * Serves both as a department and as a plan entry: a String id and a name, each read back
 * unchanged.
 */
package com.melritix.health.api.modules.healthRecoveryPlan.bean;

/**
 * 康复计划的科室, 或一个科室下的计划 (列表项同形)
 */
public class RecoveryPlanDepartments {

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
