package com.melritix.health.api.modules.healthRecoveryPlan.bean;

/**
 * 康复计划搜索结果项: 一个计划 (id, 名称), 与计划列表项同形
 */
public class RecoveryPlanSearchResultItemInfo extends RecoveryPlanDepartments {
}
