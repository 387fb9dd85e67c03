/*
 * Request holder built from a struct report id, a user name and a uuid; its structReportId and
 * uuid match AuthenticationConfirmResult's fields by name and type.
 */
package com.garlevel.app.healthmanage.bean;

public class AuthenticationSaveRequest {
	private String structReportId;
	private String userName;
	private String uuid;

	/**
	 * Argument order is structReportId, userName, uuid; because all three are Strings, swapped
	 * arguments still compile.
	 */
	public AuthenticationSaveRequest(String structReportId, String userName, String uuid) {
		this.structReportId = structReportId;
		this.userName = userName;
		this.uuid = uuid;
	}

	public String getStructReportId() {
		return structReportId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setStructReportId(String structReportId) {
		this.structReportId = structReportId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
