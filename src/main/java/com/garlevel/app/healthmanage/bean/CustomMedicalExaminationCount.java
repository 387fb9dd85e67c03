/*
 * A plain data holder for an integer count and a web address string, with one getter and one
 * setter per field and no other logic.
 */
package com.garlevel.app.healthmanage.bean;

public class CustomMedicalExaminationCount {

  /**
   * customNum : 0
   */

  private int customNum;
  /**
   * Unlike the count, this field is not in the sample key list above, and it stays null until its
   * setter is called.
   */
  private String webUrl;

  public int getCustomNum() {
    return customNum;
  }

  public String getWebUrl() {
    return webUrl;
  }

  public void setCustomNum(int customNum) {
    this.customNum = customNum;
  }

  public void setWebUrl(String webUrl) {
    this.webUrl = webUrl;
  }
}
