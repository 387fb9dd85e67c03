/*
 * Holds one day's check-in records within a month view: punchday names the day as a String, and
 * punchlist holds that day's TakeMedicinePunch entries, stored by reference.
 */
package com.melritix.health.api.modules.takeMedicineAssistant.bean;

import java.util.List;

public class TakeMedicinePunchMonth {
	private String punchday;
	private List<TakeMedicinePunch> punchlist;

	public String getPunchday() {
		return punchday;
	}

	public List<TakeMedicinePunch> getPunchlist() {
		return punchlist;
	}

	public void setPunchday(String punchday) {
		this.punchday = punchday;
	}

	public void setPunchlist(List<TakeMedicinePunch> punchlist) {
		this.punchlist = punchlist;
	}
}
