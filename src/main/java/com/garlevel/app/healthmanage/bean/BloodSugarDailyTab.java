/*
 * Pairs an int resource id with a survey type code for one measuring period. Both are given at
 * construction and can be replaced later through setters.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * 血糖测量时段
 */

public class BloodSugarDailyTab {

	private int resId; // 时间
	private int surveyType; // 监测时间类型

	public BloodSugarDailyTab(int resId, int surveyType) {
		this.resId = resId;
		this.surveyType = surveyType;
	}

	public int getResId() {
		return resId;
	}

	public int getSurveyType() {
		return surveyType;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setSurveyType(int surveyType) {
		this.surveyType = surveyType;
	}
}
