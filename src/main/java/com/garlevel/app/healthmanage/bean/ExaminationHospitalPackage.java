/*
 * Extends the package result with the one station the listed packages belong to, exposed through a
 * single getter and setter.
 */
package com.garlevel.app.healthmanage.bean;

public class ExaminationHospitalPackage extends ExaminationPackageResult {
  /**
   * 该体检机构列表所属机构
   */
  private ExaminationHospital stationInfo;
  
  public ExaminationHospital getStationInfo() {
    return stationInfo;
  }
  
  public void setStationInfo(ExaminationHospital stationInfo) {
    this.stationInfo = stationInfo;
  }
  
  
}
