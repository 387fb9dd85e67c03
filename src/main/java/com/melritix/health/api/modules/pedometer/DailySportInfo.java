/*
 * Mutable holder for one reward record: an end time and a share amount kept as strings, a numeric
 * amount, a prize id and a receive state, with no checks in any setter.
 */
package com.melritix.health.api.modules.pedometer;

public class DailySportInfo {
	
	/**
	 * Codes for the receive field; nothing enforces them, and a receive never set stays 0, which
	 * matches none of the three.
	 */
	public static final int HAS_RECEIVED = 1;
	public static final int NOT_RECEIVED = 2;
	public static final int CANNOT_RECEIVE = 3;
	
	private String endTime; // 结束时间
	private double amount;
	private int prizeId;
	private int receive; // 该币是否已经领取： 1为已经领取，2为未领取
	private String share_money;
	
	public double getAmount() {
		return amount;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getPrizeId() {
		return prizeId;
	}
	public int getReceive() {
		return receive;
	}
	public String getShare_money() {
		return share_money;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setPrizeId(int prizeId) {
		this.prizeId = prizeId;
	}
	public void setReceive(int receive) {
		this.receive = receive;
	}
	public void setShare_money(String share_money) {
		this.share_money = share_money;
	}
}
