/*
 * Carries summary data for one plan: ids, a name, a description, a time string, a comment count
 * and a current-plan flag. The flag is kept as a string but can be read raw or as a boolean, and
 * two setters write it in either form, so both views stay consistent as long as only "1" and "0"
 * are stored.
 */
package com.melritix.health.api.modules.healthRecoveryPlan.bean;

public class RecoveryPlanDetailBeginInfo {
  private String id;
  private String name;
  private String descripion;
  /**
   * Only the exact text "1" reads as true in isCurPlan(), so null, "0" or any other value all
   * count as false.
   */
  private String isCurPlan;
  private String uplanid;
  private String time;
  private int commentCount;


  public int getCommentCount() {
    return commentCount;
  }

  public String getDescripion() {
    return descripion;
  }

  public String getId() {
    return id;
  }


  public String getIsCurPlan() {
    return isCurPlan;
  }

  public String getName() {
    return name;
  }

  public String getTime() {
    return time;
  }

  public String getUplanid() {
    return uplanid;
  }

  /**
   * Comparing from the literal side means a null flag returns false instead of throwing.
   */
  public boolean isCurPlan() {
    return "1".equals(isCurPlan);
  }


  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  public void setDescripion(String descripion) {
    this.descripion = descripion;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsCurPlan(String isCurPlan) {
    this.isCurPlan = isCurPlan;
  }

  /**
   * Writes "1" or "0", so setting true then calling isCurPlan() returns true, and setting false
   * returns false.
   */
  public void setIsCurPlan(boolean isCurPlan) {
    this.isCurPlan = isCurPlan ? "1" : "0";
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setUplanid(String uplanid) {
    this.uplanid = uplanid;
  }
}
