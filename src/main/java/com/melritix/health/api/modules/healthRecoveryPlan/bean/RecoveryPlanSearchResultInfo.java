/*
 * Wraps a list of search result items with a total count kept as a string; the count is stored
 * separately and never derived from the list's size, so the two can differ.
 */
package com.melritix.health.api.modules.healthRecoveryPlan.bean;

import java.util.List;

public class RecoveryPlanSearchResultInfo {
  private String totalCount;
  private List<RecoveryPlanSearchResultItemInfo> results;

  public List<RecoveryPlanSearchResultItemInfo> getResults() {
    return results;
  }

  public String getTotalCount() {
    return totalCount;
  }

  public void setResults(List<RecoveryPlanSearchResultItemInfo> results) {
    this.results = results;
  }

  public void setTotalCount(String totalCount) {
    this.totalCount = totalCount;
  }
}
