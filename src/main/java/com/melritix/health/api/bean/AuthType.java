/*
 * Holds one auth type with its ext string, open state, down speed and three Long time values, each
 * with a plain accessor.
 */
package com.melritix.health.api.bean;

public class AuthType {
	private String type;
	private String ext;
	// 若未开通防诈，此处为0
	private Long open_time;
	// 若未开通防诈，此处为0
	private Long free_time;
	// 若未开通防诈，此处为0
	private Long remain_free_time;
	private boolean is_open;
	// 若未开通防诈，此处为1
	private String down_speed;

	/**
	 * Sets the three Long times to 0L so their getters return 0 rather than null until they are
	 * set. The setters still accept null.
	 */
	public AuthType() {
		super();
		this.open_time = 0L;
		this.free_time = 0L;
		this.remain_free_time = 0L;
	}

	public String getDown_speed() {
		return down_speed;
	}

	public String getExt() {
		return ext;
	}

	public Long getRemain_free_time() {
		return remain_free_time;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns free_time despite the is prefix. isOpen_time likewise returns open_time, and is_open
	 * is the only boolean.
	 */
	public Long isFree_time() {
		return free_time;
	}

	public boolean isIs_open() {
		return is_open;
	}

	public Long isOpen_time() {
		return open_time;
	}

	public void setDown_speed(String down_speed) {
		this.down_speed = down_speed;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setFree_time(Long free_time) {
		this.free_time = free_time;
	}

	public void setIs_open(boolean is_open) {
		this.is_open = is_open;
	}

	public void setOpen_time(Long open_time) {
		this.open_time = open_time;
	}

	public void setRemain_free_time(Long remain_free_time) {
		this.remain_free_time = remain_free_time;
	}

	public void setType(String type) {
		this.type = type;
	}
}
