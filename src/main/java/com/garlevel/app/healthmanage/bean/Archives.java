/*
 * Mutable record of an id, a report image URL and a report name, plus four fixed category numbers.
 */
package com.garlevel.app.healthmanage.bean;

public class Archives {
	/**
	 * The four ID_ constants are distinct values from 1 to 4, and nothing in this class ties them
	 * to the id field.
	 */
	public static final int ID_PHYSICAL_REPORT = 1; // 体检报告
	public static final int ID_HEALTH_ASSESSMENT = 2; // 健康测评
	public static final int ID_INQUIRY_RECORD = 3; // 问诊记录
	public static final int ID_MEDICAL_RECORD = 4; // 病历

	private int id;
	private String reportImgurl;
	private String reportName;

	public int getId() {
		return id;
	}

	public String getReportImgurl() {
		return reportImgurl;
	}

	public String getReportName() {
		return reportName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setReportImgurl(String reportImgurl) {
		this.reportImgurl = reportImgurl;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
}
