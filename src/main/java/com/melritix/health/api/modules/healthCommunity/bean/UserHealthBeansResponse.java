/*
 * Carries a user's score totals for the month, week and current day as three separate ints, each 0
 * until its setter runs; nothing here keeps them consistent with each other.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

public class UserHealthBeansResponse {
	private int month_score;
	private int today_score;
	private int week_score;
	public int getMonth_score() {
		return month_score;
	}
	public int getToday_score() {
		return today_score;
	}
	public int getWeek_score() {
		return week_score;
	}
	public void setMonth_score(int month_score) {
		this.month_score = month_score;
	}
	public void setToday_score(int today_score) {
		this.today_score = today_score;
	}
	public void setWeek_score(int week_score) {
		this.week_score = week_score;
	}

}
