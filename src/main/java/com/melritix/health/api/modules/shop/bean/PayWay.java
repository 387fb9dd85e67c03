package com.melritix.health.api.modules.shop.bean;

/**
 * A way to pay a mall order: id "1" Alipay, "2" a pay page, "3" the balance (rest_money is the
 * balance, as text). surplus_time is the seconds left to pay; check is the client's selection.
 */
public class PayWay {
	private String id;
	private String pay_name;
	private double pay_money;
	private String rest_money;
	private long surplus_time;
	private boolean check;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public double getPay_money() {
		return pay_money;
	}

	public void setPay_money(double pay_money) {
		this.pay_money = pay_money;
	}

	public String getRest_money() {
		return rest_money;
	}

	public void setRest_money(String rest_money) {
		this.rest_money = rest_money;
	}

	public long getSurplus_time() {
		return surplus_time;
	}

	public void setSurplus_time(long surplus_time) {
		this.surplus_time = surplus_time;
	}

	public boolean isCheck() {
		return check;
	}

	public void setIsCheck(boolean check) {
		this.check = check;
	}
}
