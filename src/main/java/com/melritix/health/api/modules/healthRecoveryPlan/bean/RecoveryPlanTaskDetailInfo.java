/*
 * Describes one task within a plan, with string-coded flags for finish state and article presence
 * and four boolean view flags that start false. Equality and hash code depend only on id, so two
 * entries with the same id are equal even if their content or flags differ, and collections such
 * as sets or list lookups treat them as one task.
 */
package com.melritix.health.api.modules.healthRecoveryPlan.bean;

public class RecoveryPlanTaskDetailInfo {
  private String id;
  private String planId;
  private String content;
  private String dayorder;
  private String isfinish;
  private String iconUrl;
  private String tasktype;
  private String hasArticle;
  /**
   * These four flags change only through their setters; nothing in this class derives them from
   * dayorder or isfinish.
   */
  private boolean isHistory = false;
  private boolean isFirst = false;
  private boolean isToday = false;
  private boolean isBefore = false;

  /**
   * Uses getClass() rather than instanceof, so an instance of a subclass is never equal to a plain
   * instance.
   */
  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && getClass() == obj.getClass()) {
      RecoveryPlanTaskDetailInfo other = (RecoveryPlanTaskDetailInfo) obj;
      // A null id makes the entry unequal to everything but itself, including another entry whose
      // id is also null.
      return id != null && id.equals(other.getId());
    } else {
      return false;
    }
  }

  public String getContent() {
    return content;
  }

  public String getDayorder() {
    return dayorder;
  }

  public String getHasArticle() {
    return hasArticle;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getId() {
    return id;
  }

  public String getIsfinish() {
    return isfinish;
  }

  public String getPlanId() {
    return planId;
  }


  public String getTasktype() {
    return tasktype;
  }

  public boolean hasArticle() {
    return "1".equals(hasArticle);
  }

  /**
   * Matches equals: equal ids give equal hashes, and a null id hashes to 0 + 527 = 527.
   */
  @Override public int hashCode() {
    return (id == null ? 0 : id.hashCode()) + 527;
  }

  public boolean isBefore() {
    return isBefore;
  }

  public boolean isFinish() {
    return "1".equals(isfinish);
  }

  public boolean isFirst() {
    return isFirst;
  }

  public boolean isHistory() {
    return isHistory;
  }

  public boolean isToday() {
    return isToday;
  }

  public void setBefore(boolean before) {
    isBefore = before;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setDayorder(String dayorder) {
    this.dayorder = dayorder;
  }

  public void setFirst(boolean first) {
    isFirst = first;
  }

  public void setHasArticle(String hasArticle) {
    this.hasArticle = hasArticle;
  }

  public void setHistory(boolean history) {
    this.isHistory = history;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsfinish(String isfinish) {
    this.isfinish = isfinish;
  }

  /**
   * Stores "1" for true and "0" for false, the same coding isFinish() reads back.
   */
  public void setIsfinish(boolean isfinish) {
    this.isfinish = isfinish ? "1" : "0";
  }

  public void setPlanId(String planId) {
    this.planId = planId;
  }

  public void setTasktype(String tasktype) {
    this.tasktype = tasktype;
  }

  public void setToday(boolean today) {
    isToday = today;
  }
}
