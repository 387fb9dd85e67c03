/*
 * Holds the server's reply to a daily sign-in: the run of consecutive days, the daily health score
 * and points after signing in, and the score needed for the next level.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class HealthTaskSignResult extends BaseHealthTask implements Serializable{

	private int day_count;// 连续签到天数
	private int h_score;// 签到后总日常健康分
	private int next_h_score;// 下一级日常健康分要求
	private int next_score;// 签到后现有永久分 +当天积分
	/**
	 * Separate from next_score, which also includes the permanent points held before this sign-in.
	 */
	private int score;// 签到后获得积分

	public int getDay_count() {
		return day_count;
	}

	public void setDay_count(int day_count) {
		this.day_count = day_count;
	}

	public int getH_score() {
		return h_score;
	}

	public void setH_score(int h_score) {
		this.h_score = h_score;
	}

	public int getNext_h_score() {
		return next_h_score;
	}

	public void setNext_h_score(int next_h_score) {
		this.next_h_score = next_h_score;
	}

	public int getNext_score() {
		return next_score;
	}

	public void setNext_score(int next_score) {
		this.next_score = next_score;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
