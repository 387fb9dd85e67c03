/*
 * Mutable result holder with an int report number, a string struct report id and a uuid. A
 * default-constructed instance has null strings and reportNumber 0 until it is filled.
 */
package com.garlevel.app.healthmanage.bean;

public class AuthenticationConfirmResult {
	private int reportNumber;
	private String structReportId;
	private String uuid;

	public int getReportNumber() {
		return reportNumber;
	}

	public String getStructReportId() {
		return structReportId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setReportNumber(int reportNumber) {
		this.reportNumber = reportNumber;
	}

	public void setStructReportId(String structReportId) {
		this.structReportId = structReportId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
