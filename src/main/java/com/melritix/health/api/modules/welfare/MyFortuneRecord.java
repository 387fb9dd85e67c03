/*
 * Mutable bean for one listed record: a title, a money value already formatted as text, and a
 * creation time as a string, none of them parsed or checked.
 */
package com.melritix.health.api.modules.welfare;

public class MyFortuneRecord {
	private String title;
	private String moneyStr;
	private String create_time;
	
	public String getCreate_time() {
		return create_time;
	}
	public String getMoneyStr() {
		return moneyStr;
	}
	public String getTitle() {
		return title;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setMoneyStr(String moneyStr) {
		this.moneyStr = moneyStr;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	

}
