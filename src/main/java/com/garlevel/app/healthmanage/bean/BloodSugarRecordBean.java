/*
 * One blood sugar reading for a measuring period: the amount as a string, source and status codes,
 * the period code and a today flag. Equality and hash depend only on surveyingTime, so records act
 * as one slot per period.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 周血糖测量记录bean
 */

public class BloodSugarRecordBean implements Serializable {

	private String amount; // 血糖值
	private int isEquipment; // 是设备来源
	private int status; // 是否正常
	private int surveyingTime; // 检测时间段
	private boolean isToday; // 是当天数据

	/**血糖来源于设备*/
	public static final int BLOOD_SUGAR_FROM_EQUIPMENT = 1;

	/**血糖来源于手工录入*/
	public static final int BLOOD_SUGAR_FROM_NORMAL = 0;

	/**血糖正常*/
	public static final int BLOOD_SUGAR_TYPE_NORMAL = 1;

	/**血糖异常-危险*/
	public static final int BLOOD_SUGAR_TYPE_DANGEROUS = 2;

	public BloodSugarRecordBean() {
	}

	public BloodSugarRecordBean(int surveyingTime) {
		this.surveyingTime = surveyingTime;
	}

	public BloodSugarRecordBean(int surveyingTime, boolean isToday) {
		this.surveyingTime = surveyingTime;
		this.isToday = isToday;
	}

	/**
	 * Two records are equal when their surveyingTime matches, whatever their amounts. For example,
	 * period-2 records holding "5.6" and "7.1" are equal, so contains, indexOf or a HashSet treat
	 * them as the same entry.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		BloodSugarRecordBean that = (BloodSugarRecordBean) obj;

		return surveyingTime == that.getSurveyingTime();
	}

	/**
	 * Returns surveyingTime itself, which stays consistent with equals because equal records share
	 * that value.
	 */
	@Override
	public int hashCode() {
		return surveyingTime;
	}

	public String getAmount() {
		return amount;
	}

	public int getIsEquipment() {
		return isEquipment;
	}

	public int getStatus() {
		return status;
	}

	public int getSurveyingTime() {
		return surveyingTime;
	}

	public boolean isToday() {
		return isToday;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setIsEquipment(int isEquipment) {
		this.isEquipment = isEquipment;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSurveyingTime(int surveyingTime) {
		this.surveyingTime = surveyingTime;
	}

	public void setToday(boolean today) {
		isToday = today;
	}
}
