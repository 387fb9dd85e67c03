package com.melritix.health.api.modules.healthRecoveryPlan.bean;

import java.util.List;

/**
 * Holds a plan id and a user-plan id as ints, unlike the string ids in the other plan beans, plus
 * a list of task entries; both ids are 0 until set.
 */
public class RecoveryPlanTodayInfo {
  private int planid;
  private int uplanid;
  /**
   * Null until setNotFinishTaskList is called; the list passed in is stored as is, not copied.
   */
  private List<RecoveryPlanTodayTaskDetailInfo> notFinishTaskList;

  public List<RecoveryPlanTodayTaskDetailInfo> getNotFinishTaskList() {
    return notFinishTaskList;
  }

  public int getPlanid() {
    return planid;
  }

  public int getUplanid() {
    return uplanid;
  }

  public void setNotFinishTaskList(List<RecoveryPlanTodayTaskDetailInfo> notFinishTaskList) {
    this.notFinishTaskList = notFinishTaskList;
  }

  public void setPlanid(int planid) {
    this.planid = planid;
  }

  public void setUplanid(int uplanid) {
    this.uplanid = uplanid;
  }
}
