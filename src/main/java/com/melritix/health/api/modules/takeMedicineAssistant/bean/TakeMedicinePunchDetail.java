/*
 * Groups check-in history by month between startmonth and endmonth. Each TakeMedicinePunchMonth in
 * monthPunch holds one day's records.
 */
package com.melritix.health.api.modules.takeMedicineAssistant.bean;

import java.util.List;

public class TakeMedicinePunchDetail {

	private String endmonth;
	/**
	 * Stored by reference. Nothing here checks that the entries fall between startmonth and
	 * endmonth.
	 */
	private List<TakeMedicinePunchMonth> monthPunch;
	private String startmonth;

	public String getEndmonth() {
		return endmonth;
	}

	public List<TakeMedicinePunchMonth> getMonthPunch() {
		return monthPunch;
	}

	public String getStartmonth() {
		return startmonth;
	}

	public void setEndmonth(String endmonth) {
		this.endmonth = endmonth;
	}

	public void setMonthPunch(List<TakeMedicinePunchMonth> monthPunch) {
		this.monthPunch = monthPunch;
	}

	public void setStartmonth(String startmonth) {
		this.startmonth = startmonth;
	}
}
