/*
 * Summarises one medication's check-ins: the drug, its end date, counts of finished and unfinished
 * check-ins, the ring and vibrate switches, and the frequency settings held in a
 * TakeMedicineTimes. The two counts are stored separately, and nothing here keeps them consistent
 * with each other or with the frequency.
 */
package com.melritix.health.api.modules.takeMedicineAssistant.bean;

public class TakeMedicineDetail {
	private String drugname;
	private String enddate;
	//完成的打卡数量
	private int finishedPunch;
	/**
	 * Gives the doses per day and the list of dose times. For example, frequencyday 2 would go
	 * with two times such as 8:0:0 and 13:0:0.
	 */
	private TakeMedicineTimes frequency;

	//闹铃没关闭的话则为1，关闭 0 为0
	private int hasring;
	//震动没关闭则为1，关闭0
	private int hasshake;
	//未完成的打卡数量
	private int notFinishedPunch;

	public String getDrugname() {
		return drugname;
	}

	public String getEnddate() {
		return enddate;
	}

	public int getFinishedPunch() {
		return finishedPunch;
	}

	public TakeMedicineTimes getFrequency() {
		return frequency;
	}

	public int getHasring() {
		return hasring;
	}

	public int getHasshake() {
		return hasshake;
	}

	public int getNotFinishedPunch() {
		return notFinishedPunch;
	}

	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setFinishedPunch(int finishedPunch) {
		this.finishedPunch = finishedPunch;
	}

	public void setFrequency(TakeMedicineTimes frequency) {
		this.frequency = frequency;
	}

	public void setHasring(int hasring) {
		this.hasring = hasring;
	}

	public void setHasshake(int hasshake) {
		this.hasshake = hasshake;
	}

	public void setNotFinishedPunch(int notFinishedPunch) {
		this.notFinishedPunch = notFinishedPunch;
	}
}
