/*
 * Describes a downloadable app from an ad: name, package name, task id and two lists of report
 * entries. Equality and hashing rest on packageName alone, so two infos for the same package count
 * as one in sets and maps.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

public class DownloadAdInfo implements Serializable {
	private String appName;
	private String packageName;
	private List<AdReportInfo> installCompleteList;
	private List<AdReportInfo> appLunchList;
    private String taskId;
	/**
	 * Status codes kept only as constants; no field here stores a status.
	 */
	public static final int TASK_STATUS_DOWNLOADED = 4;
	public static final int TASK_STATUS_INSTALLED= 5;

	/**
	 * packageName must be non-null on this object, since equals is called on it. For example, two
	 * infos with the same packageName but different taskId are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		DownloadAdInfo that = (DownloadAdInfo) o;
		return this.packageName.equals(that.getPackageName());
	}

	public List<AdReportInfo> getAppLunchList() {
		return appLunchList;
	}

	public String getAppName() {
		return appName;
	}

	public List<AdReportInfo> getInstallCompleteList() {
		return installCompleteList;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTaskId() {
		return taskId;
	}

	@Override
	public int hashCode() {
		// Agrees with equals. For a package name p the result is 17 * 31 + p.hashCode(), which is
		// 527 + p.hashCode().
		int result = 17;
		result = 31 * result + this.packageName.hashCode();
		return result;
	}

	public void setAppLunchList(List<AdReportInfo> appLunchList) {
		this.appLunchList = appLunchList;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setInstallCompleteList(List<AdReportInfo> installCompleteList) {
		this.installCompleteList = installCompleteList;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
