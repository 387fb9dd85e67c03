/*
 * Holds a timed state: start and end times as strings, a remaining time, two long counters rx and
 * tx, and an is_speed flag. Every field reads as null, 0 or false until set.
 */
package com.melritix.health.api.bean;

public class NetworkSpeed {
	private String end_time;
	/**
	 * This field is public as well as having accessors, so code can change it directly without
	 * going through setIs_speed.
	 */
	public boolean is_speed;
	/**
	 * No unit is fixed here for this long value, and it reads 0 until set.
	 */
	private long remain_time;
	private long rx;
	private String start_time;
	private long tx;

	public String getEnd_time() {
		return end_time;
	}

	public long getRemain_time() {
		return remain_time;
	}

	public long getRx() {
		return rx;
	}

	public String getStart_time() {
		return start_time;
	}

	public long getTx() {
		return tx;
	}

	public boolean is_speed() {
		return is_speed;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setIs_speed(boolean is_speed) {
		this.is_speed = is_speed;
	}

	public void setRemain_time(long remain_time) {
		this.remain_time = remain_time;
	}

	public void setRx(long rx) {
		this.rx = rx;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setTx(long tx) {
		this.tx = tx;
	}
}
