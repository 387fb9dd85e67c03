/*
 * Describes one medication reminder: the drug, its end date, the remaining days, the amount, the
 * daily frequency and the weekly timing, the ring and vibrate switches, the next reminder time,
 * and the list of check-in records. The switches are 1/0 ints rather than booleans, while
 * frequency, amount and timing are kept as Strings for callers to parse. punchlist holds
 * TakeMedicinePunch entries, and the getter returns the same list that the setter stored.
 */
package com.melritix.health.api.modules.takeMedicineAssistant.bean;

import java.util.List;

public class TakeMedicine {

	private String drugname;
	private String enddate;
	//闹铃没关闭的话则为1，关闭 0 为0
	private int hasring;
	//震动没关闭则为1，关闭0
	private int hasshake;
	private int id;
	//下次打卡时间 8:00,14:00
	private String nextRemindTime;
	//打卡的时间
	private List<TakeMedicinePunch> punchlist;
	/**
	 * Primitive int, so a record built without it reads as 0 remaining days.
	 */
	private int remainday;
	//数量
	private String specfication;
	//药物频率，一天几次
	private String ufrequencyday;
	//.每周数字前面加Z  7是周日 这个对象在查询打卡详情的时候 不需要注意
	private String utiming;

	public String getDrugname() {
		return drugname;
	}

	public String getEnddate() {
		return enddate;
	}

	public int getHasring() {
		return hasring;
	}

	public int getHasshake() {
		return hasshake;
	}

	public int getId() {
		return id;
	}

	public String getNextRemindTime() {
		return nextRemindTime;
	}

	public List<TakeMedicinePunch> getPunchlist() {
		return punchlist;
	}

	public int getRemainday() {
		return remainday;
	}

	public String getSpecfication() {
		return specfication;
	}

	public String getUfrequencyday() {
		return ufrequencyday;
	}

	public String getUtiming() {
		return utiming;
	}

	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setHasring(int hasring) {
		this.hasring = hasring;
	}

	public void setHasshake(int hasshake) {
		this.hasshake = hasshake;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNextRemindTime(String nextRemindTime) {
		this.nextRemindTime = nextRemindTime;
	}

	public void setPunchlist(List<TakeMedicinePunch> punchlist) {
		this.punchlist = punchlist;
	}

	public void setRemainday(int remainday) {
		this.remainday = remainday;
	}

	public void setSpecfication(String specfication) {
		this.specfication = specfication;
	}

	public void setUfrequencyday(String ufrequencyday) {
		this.ufrequencyday = ufrequencyday;
	}

	public void setUtiming(String utiming) {
		this.utiming = utiming;
	}
}
