/*
 * Search result holder: projectList carries the matched items and totalCount an int that defaults
 * to 0; the two are set separately, so nothing keeps them in step.
 */
package com.melritix.health.api.modules.checkitem.bean;

import java.util.List;

/**
 * CheckItemSearchResponse
 *  
 */
public class CheckItemSearchResponse  {
  private List<CheckItemSearchResult> projectList;
  private int totalCount;

  public List<CheckItemSearchResult> getProjectList() {
    return projectList;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setProjectList(List<CheckItemSearchResult> projectList) {
    this.projectList = projectList;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }
}
