/*
 * Holds one line of an order awaiting confirmation: the item's id, name, category and type, its
 * price in money and in score, the money and score that can be deducted, and the user's current
 * score. The accessors only store and return values, so no total or remaining balance is worked
 * out here. Amounts are doubles, which means an unset amount reads as 0.0 rather than null.
 */
package com.melritix.health.api.modules.shop.bean;

public class ConfirmOrder {

	private String category;
	private double deductible_money;
	private double deductible_score;
	private double goods_money;
	private double goods_score;
	private String id;
	private String name;
	private String num;
	/**
	 * Holds one of the codes in Type below. Since it is a String, compare it with equals, not ==.
	 */
	private String type;
	private double user_score;


	public String getCategory() {
		return category;
	}

	public double getDeductible_money() {
		return deductible_money;
	}

	public double getDeductible_score() {
		return deductible_score;
	}

	public double getGoods_money() {
		return goods_money;
	}

	public double getGoods_score() {
		return goods_score;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getType() {
		return type;
	}


	public double getUser_score() {
		return user_score;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDeductible_money(double deductible_money) {
		this.deductible_money = deductible_money;
	}

	public void setDeductible_score(double deductible_score) {
		this.deductible_score = deductible_score;
	}

	public void setGoods_money(double goods_money) {
		this.goods_money = goods_money;
	}

	public void setGoods_score(double goods_score) {
		this.goods_score = goods_score;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_score(double user_score) {
		this.user_score = user_score;
	}

	/**
	 * Codes for the type field. SCORE ("2") is a score-only item and MONEY_SCORE ("1") is money
	 * plus score, the same coding as the type comment in GoodsDatails. The constants are static,
	 * so they are read as ConfirmOrder.Type.SCORE without creating any instance.
	 */
	public class Type {

		public static final String SCORE = "2";
		public static final String MONEY_SCORE = "1";
	}
}
