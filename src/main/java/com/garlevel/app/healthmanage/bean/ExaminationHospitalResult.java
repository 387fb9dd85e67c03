/*
 * Wraps one page of stations offering a package, with a total count.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

/**
 * 包含该套餐的所有机构信息
 */
public class ExaminationHospitalResult {
  private List<ExaminationHospital> list;
  /**
   * The total is stored separately from the list and is never checked against its size, so it can
   * count more entries than this page holds.
   */
  private int total;

  public List<ExaminationHospital> getList() {
    return list;
  }

  public int getTotal() {
    return total;
  }

  public void setList(final List<ExaminationHospital> list) {
    this.list = list;
  }

  public void setTotal(final int total) {
    this.total = total;
  }
}
