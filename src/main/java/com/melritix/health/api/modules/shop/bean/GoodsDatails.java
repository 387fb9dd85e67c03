/*
 * Holds the full details of one shop item: descriptive and exchange text, a main image and an
 * image list, prices in money and score, the deductible amounts, some numeric counts, whether it
 * is added, and its type. It implements Serializable, so serializing an instance also needs the
 * actual List held in img_list to be serializable, or Java throws NotSerializableException. Prices
 * are Strings here but doubles in ConfirmOrder, so moving values between the two means parsing
 * them first.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDatails implements Serializable {
	private String category;
	private String commodity_explanation;
	/**
	 * Kept as a String, like money and score, so an absent value is null rather than 0. Parse it
	 * before doing arithmetic or comparing it with ConfirmOrder's double fields.
	 */
	private String deductible_money;
	private String deductible_score;
	private String exchange_explanation;
	private String id;
	/**
	 * The setter keeps the caller's list and the getter hands back that same list. Changes made
	 * through either side are therefore seen by both and by this object.
	 */
	private List<String> img_list;
	private String img_url;
	private String is_added;
	private String money;
	private String name;
	private String num;
	/**
	 * numerical, restraint and restraint_end are primitives, so when unset they read as 0, unlike
	 * the String fields, which read as null.
	 */
	private long numerical;
	private int restraint;
	private int restraint_end;
	private String score;

	// 商品类型（1：钱+积分，2：积分）
	private String type;

	public String getCategory() {
		return category;
	}

	public String getCommodity_explanation() {
		return commodity_explanation;
	}

	public String getDeductible_money() {
		return deductible_money;
	}

	public String getDeductible_score() {
		return deductible_score;
	}

	public String getExchange_explanation() {
		return exchange_explanation;
	}

	public String getId() {
		return id;
	}

	public List<String> getImg_list() {
		return img_list;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getIs_added() {
		return is_added;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public long getNumerical() {
		return numerical;
	}

	public int getRestraint() {
		return restraint;
	}

	public int getRestraint_end() {
		return restraint_end;
	}

	public String getScore() {
		return score;
	}

	public String getType() {
		return type;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCommodity_explanation(String commodity_explanation) {
		this.commodity_explanation = commodity_explanation;
	}

	public void setDeductible_money(String deductible_money) {
		this.deductible_money = deductible_money;
	}

	public void setDeductible_score(String deductible_score) {
		this.deductible_score = deductible_score;
	}

	public void setExchange_explanation(String exchange_explanation) {
		this.exchange_explanation = exchange_explanation;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_list(List<String> img_list) {
		this.img_list = img_list;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setIs_added(String is_added) {
		this.is_added = is_added;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setNumerical(long numerical) {
		this.numerical = numerical;
	}

	public void setRestraint(int restraint) {
		this.restraint = restraint;
	}

	public void setRestraint_end(int restraint_end) {
		this.restraint_end = restraint_end;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setType(String type) {
		this.type = type;
	}
}
