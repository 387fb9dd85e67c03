/*
 * Request holder built from a report date string and a uuid. Both stay replaceable through
 * setters, and the constructor accepts null without checking.
 */
package com.garlevel.app.healthmanage.bean;

public class AuthenticationConfirmRequest {
	private String reportDate;
	private String uuid;

	public AuthenticationConfirmRequest(String reportDate, String uuid) {
		this.reportDate = reportDate;
		this.uuid = uuid;
	}

	public String getReportDate() {
		return reportDate;
	}

	public String getUuid() {
		return uuid;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
