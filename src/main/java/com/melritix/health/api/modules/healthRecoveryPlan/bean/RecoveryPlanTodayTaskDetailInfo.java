/*
 * Holds one task entry as strings: id, name, day order, article flag and finish flag. Only "1"
 * counts as finished in isFinish(). Unlike RecoveryPlanTaskDetailInfo it has no boolean setter and
 * no equals override, so two entries are equal only when they are the same object.
 */
package com.melritix.health.api.modules.healthRecoveryPlan.bean;

public class RecoveryPlanTodayTaskDetailInfo {
  private String id;
  private String name;
  private String dayorder;
  private String hasArticle;
  private String isfinish;

  public String getDayorder() {
    return dayorder;
  }

  public String getHasArticle() {
    return hasArticle;
  }

  public String getId() {
    return id;
  }

  public String getIsfinish() {
    return isfinish;
  }

  public String getName() {
    return name;
  }

  /**
   * A null isfinish returns false rather than throwing, because the comparison starts from the
   * literal.
   */
  public boolean isFinish() {
    return "1".equals(isfinish);
  }

  public void setDayorder(String dayorder) {
    this.dayorder = dayorder;
  }

  public void setHasArticle(String hasArticle) {
    this.hasArticle = hasArticle;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsfinish(String isfinish) {
    this.isfinish = isfinish;
  }

  public void setName(String name) {
    this.name = name;
  }
}
