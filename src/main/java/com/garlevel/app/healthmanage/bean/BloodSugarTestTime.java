/*
 * Describes a blood sugar test period by display text, an hour string and a period type code, with
 * constants naming types 0, 1 and 3. Equality and hash use only periodsType.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 血糖测试时间段类
 */

public class BloodSugarTestTime implements Serializable {

	private String hour; // 测试时辰
	private String periods; // 当天的某一时段 例如 早餐前
	private int periodsType; // 时段类型 0：餐前，1：餐后，3：随机

	/**餐前*/
	public static final int PERIODS_BEFORE_THE_MEAL = 0;

	/**餐后*/
	public static final int PERIODS_AFTER_THE_MEAL = 1;

	/**随机*/
	public static final int PERIODS_RANDOM = 3;

	/**
	 * The constructors differ only in which strings they set; any string left unset stays null.
	 */
	public BloodSugarTestTime(int periodsType) {
		this.periodsType = periodsType;
	}

	public BloodSugarTestTime(String periods, int periodsType) {
		this.periods = periods;
		this.periodsType = periodsType;
	}

	public BloodSugarTestTime(String periods, String hour, int periodsType) {
		this.periods = periods;
		this.hour = hour;
		this.periodsType = periodsType;
	}

	/**
	 * Equal whenever periodsType matches, ignoring periods and hour. For example, two
	 * PERIODS_AFTER_THE_MEAL (1) entries with different hour text count as one in a HashSet.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		BloodSugarTestTime bean = (BloodSugarTestTime) obj;

		return periodsType == bean.getPeriodsType();
	}

	@Override
	public int hashCode() {
		return periodsType;
	}

	public String getHour() {
		return hour;
	}

	public String getPeriods() {
		return periods;
	}

	public int getPeriodsType() {
		return periodsType;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public void setPeriodsType(int periodsType) {
		this.periodsType = periodsType;
	}
}
