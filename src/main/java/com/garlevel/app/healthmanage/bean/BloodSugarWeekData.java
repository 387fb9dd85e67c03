/*
 * One day of a week of blood sugar data: date text, weekday text, a long timestamp and that day's
 * BloodSugarRecordBean list. date and dateTime are set separately, so nothing keeps them
 * consistent.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

/**
 * 周每日血糖记录类
 */

public class BloodSugarWeekData {

	private String date; // 日期
	private String week; // 星期几
	private long dateTime; // 日期时间戳

	private List<BloodSugarRecordBean> list;

	public String getDate() {
		return date;
	}

	public long getDateTime() {
		return dateTime;
	}

	public List<BloodSugarRecordBean> getList() {
		return list;
	}

	public String getWeek() {
		return week;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public void setList(List<BloodSugarRecordBean> list) {
		this.list = list;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
