package com.garlevel.app.healthmanage.bean;

/**
 * One project of a configured plan, as the plan's project list carries it; no screen reads its
 * members.
 */
public class ProjectListBean {
}
