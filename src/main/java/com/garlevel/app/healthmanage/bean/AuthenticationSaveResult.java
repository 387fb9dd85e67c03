/*
 * Mutable result holder with the report id and report number as ints and the report code, report
 * URL and single report id as strings.
 */
package com.garlevel.app.healthmanage.bean;

public class AuthenticationSaveResult {
	private String reportCode;
	/**
	 * reportId is an int while singleReportId is a String, so the two cannot be compared without a
	 * conversion.
	 */
	private int reportId;
	private int reportNumber;
	private String reportUrl;
	private String singleReportId;

	public String getReportCode() {
		return reportCode;
	}

	public int getReportId() {
		return reportId;
	}

	public int getReportNumber() {
		return reportNumber;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public String getSingleReportId() {
		return singleReportId;
	}

	public void setReportCode(String reportCode) {
		this.reportCode = reportCode;
	}

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}

	public void setReportNumber(int reportNumber) {
		this.reportNumber = reportNumber;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public void setSingleReportId(String singleReportId) {
		this.singleReportId = singleReportId;
	}
}
