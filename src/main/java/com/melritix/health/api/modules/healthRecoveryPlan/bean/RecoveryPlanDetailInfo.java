/*
 * Gathers the state of one plan for display: plan and user-plan ids, a name, a date, day counts,
 * an unfinished-task count, a comment count and a list of task entries. Nothing is derived here;
 * each value is whatever the last setter stored. The task list is kept by reference, so changes
 * made through the list returned by getCurTask() change this object's list too.
 */
package com.melritix.health.api.modules.healthRecoveryPlan.bean;

import java.util.List;

public class RecoveryPlanDetailInfo {

  private String planid;
  private String planname;
  /**
   * These int fields default to 0 when never set, which cannot be told apart from a real zero.
   */
  private int totalDays;
  private int daydiff;
  private String uplanid;
  private String date;
  private int notFinishCount;
  /**
   * Kept as a string here while RecoveryPlanDetailBeginInfo holds its comment count as an int, so
   * moving the value between the two needs parsing or formatting.
   */
  private String commentCount;
  /**
   * Null until setCurTask is called, so callers must check before iterating.
   */
  private List<RecoveryPlanTaskDetailInfo> curTask;

  public String getCommentCount() {
    return commentCount;
  }

  public List<RecoveryPlanTaskDetailInfo> getCurTask() {
    return curTask;
  }

  public String getDate() {
    return date;
  }

  public int getDaydiff() {
    return daydiff;
  }

  public int getNotFinishCount() {
    return notFinishCount;
  }

  public String getPlanid() {
    return planid;
  }

  public String getPlanname() {
    return planname;
  }

  public int getTotalDays() {
    return totalDays;
  }

  public String getUplanid() {
    return uplanid;
  }

  public void setCommentCount(String commentCount) {
    this.commentCount = commentCount;
  }

  public void setCurTask(List<RecoveryPlanTaskDetailInfo> curTask) {
    this.curTask = curTask;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setDaydiff(int daydiff) {
    this.daydiff = daydiff;
  }

  public void setNotFinishCount(int notFinishCount) {
    this.notFinishCount = notFinishCount;
  }

  public void setPlanid(String planid) {
    this.planid = planid;
  }

  public void setPlanname(String planname) {
    this.planname = planname;
  }

  public void setTotalDays(int totalDays) {
    this.totalDays = totalDays;
  }

  public void setUplanid(String uplanid) {
    this.uplanid = uplanid;
  }
}
