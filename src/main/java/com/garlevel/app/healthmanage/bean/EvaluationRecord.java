package com.garlevel.app.healthmanage.bean;

public class EvaluationRecord {

  /**
   * Values of skipType: 1 means reportUrl is a PDF to download and 2 means an H5 page. Any other
   * value, including the default 0, matches neither.
   */
  public static final int SKIPTYPE_H5 = 2;
  public static final int SKIPTYPE_PDF = 1;
  /*
   * report url means：
   * 1.when is a pdf url ,then download to view the report with a pdf
   * reader.
   * 2.when is a html url ,then view it with h5
   * 3.when is a empty , means that you have not uploaded the report nor
   * selected the report model
   * */
  private String reportUrl;
  private String title;
  /**
   * model reads as false when never set.
   */
  private boolean model;
  private String constitutor;
  private String auditor;
  private int skipType;

  public String getAuditor() {
    return auditor;
  }

  public String getConstitutor() {
    return constitutor;
  }

  public String getReportUrl() {
    return reportUrl;
  }

  public int getSkipType() {
    return skipType;
  }

  public String getTitle() {
    return title;
  }

  public boolean isModel() {
    return model;
  }

  public void setAuditor(String auditor) {
    this.auditor = auditor;
  }

  public void setConstitutor(String constitutor) {
    this.constitutor = constitutor;
  }

  public void setModel(boolean model) {
    this.model = model;
  }

  public void setReportUrl(String reportUrl) {
    this.reportUrl = reportUrl;
  }

  public void setSkipType(int skipType) {
    this.skipType = skipType;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
