/*
 * Thirty-day blood pressure summary holding averages, maxima and minima of high pressure, low
 * pressure and pulse, the reading count, and the list of BloodPressureBean readings. Every value
 * arrives through a setter and none is computed here, so nothing checks that the averages,
 * extremes or total agree with the list.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

/**
 * 血压30天小结
 */

public class BloodPressureMonth {
	/**
	 * Averages are ints, so a mean such as 120.6 has to be rounded or truncated by whoever sets
	 * it.
	 */
	private int avgHyperpiesia; // 平均高血压值
	private int avgHypotension; // 平均低血压值
	private int avgRate; // 平均脉搏值

	/**
	 * The list is null until setList runs, and getList returns the stored reference, so edits made
	 * through it change this object.
	 */
	private List<BloodPressureBean> list; // 血压列表
	private String maxTime;
	/**
	 * Each max and min pair is a pair of independent ints, and no check keeps a minimum at or
	 * below its maximum.
	 */
	private int maxValueHyperpiesia; // 高血压最大值
	private int maxValueHypotension; // 低血压最大值
	private int maxValueRate; // 脉搏最大值
	private String minTime;
	private int minValueHyperpiesia; // 高血压最小值
	private int minValueHypotension; // 低血压最小值
	private int minValueRate; // 脉搏最小值
	/**
	 * total is a separate count that is never derived from list.size(), so it can be nonzero even
	 * when the list is null or empty.
	 */
	private int total; // 测量总次数

	/**
	 * 血压平均值-高
	 * @return
	 */
	public int getAvgHyperpiesia() {
		return avgHyperpiesia;
	}
	/**
	 * 血压平均值-低
	 * @return
	 */
	public int getAvgHypotension() {
		return avgHypotension;
	}
	/**
	 * 脉搏平均值
	 * @return
	 */
	public int getAvgRate() {
		return avgRate;
	}
	/**
	 * 血压30天数据
	 * @return
	 */
	public List<BloodPressureBean> getList() {
		return list;
	}
	public String getMaxTime() {
		return maxTime;
	}
	/**
	 * 血压值-高最大值
	 * @return
	 */
	public int getMaxValueHyperpiesia() {
		return maxValueHyperpiesia;
	}
	/**
	 * 血压值-低最大值
	 * @return
	 */
	public int getMaxValueHypotension() {
		return maxValueHypotension;
	}
	/**
	 * 脉率值-最大值
	 * @return
	 */
	public int getMaxValueRate() {
		return maxValueRate;
	}
	public String getMinTime() {
		return minTime;
	}

	/**
	 * 血压值-高最小值
	 * @return
	 */
	public int getMinValueHyperpiesia() {
		return minValueHyperpiesia;
	}
	/**
	 * 血压值-低最小值
	 * @return
	 */
	public int getMinValueHypotension() {
		return minValueHypotension;
	}
	/**
	 * 脉率最小值
	 * @return
	 */
	public int getMinValueRate() {
		return minValueRate;
	}

	/**
	 * 测量总次数
	 * @return
	 */
	public int getTotal() {
		return total;
	}
	public void setAvgHyperpiesia(int avgHyperpiesia) {
		this.avgHyperpiesia = avgHyperpiesia;
	}
	public void setAvgHypotension(int avgHypotension) {
		this.avgHypotension = avgHypotension;
	}
	public void setAvgRate(int avgRate) {
		this.avgRate = avgRate;
	}
	public void setList(List<BloodPressureBean> list) {
		this.list = list;
	}
	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}
	public void setMaxValueHyperpiesia(int maxValueHyperpiesia) {
		this.maxValueHyperpiesia = maxValueHyperpiesia;
	}
	public void setMaxValueHypotension(int maxValueHypotension) {
		this.maxValueHypotension = maxValueHypotension;
	}
	public void setMaxValueRate(int maxValueRate) {
		this.maxValueRate = maxValueRate;
	}
	public void setMinTime(String minTime) {
		this.minTime = minTime;
	}
	public void setMinValueHyperpiesia(int minValueHyperpiesia) {
		this.minValueHyperpiesia = minValueHyperpiesia;
	}
	public void setMinValueHypotension(int minValueHypotension) {
		this.minValueHypotension = minValueHypotension;
	}
	public void setMinValueRate(int minValueRate) {
		this.minValueRate = minValueRate;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
