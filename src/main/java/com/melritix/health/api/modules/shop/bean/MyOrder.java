/*
 * Represents one entry in the user's order list: display fields, status, quantity, price, score, a
 * flag for showing a cancel button, and whether it is a score exchange. Identity rests on order_id
 * alone, because equals and hashCode both read only that field. So two instances with the same
 * order_id but a different status or price count as one order in a HashSet or as a HashMap key.
 * order_id must be set before an instance is hashed or used as the receiver of equals.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;

public class MyOrder implements Serializable {
	private String desc;
	private String id;
	private String img_url;
	//显示取消按钮
	private Boolean is_cancel;
	private String name;
	private String order_id;
	//订单总价
	private String order_score;
	//订单状态
	private String order_status;
	//数量
	private double quantity;
	private String score_goods_id;
	//钱
	private double total_price;
	//是否是积分兑换，1是0否
	private String type;


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass, so a subclass instance never equals a plain MyOrder even when the
		// order_id matches.
		if (o == null || getClass() != o.getClass()) return false;

		MyOrder myOrder = (MyOrder) o;

		// Throws NullPointerException if this order_id is null. If the other order's id is null,
		// the result is simply false.
		return order_id.equals(myOrder.getOrder_id());

	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getImg_url() {
		return img_url;
	}

	/**
	 * Returns the Boolean wrapper, which can be null. Unboxing it into a boolean then throws
	 * NullPointerException.
	 */
	public Boolean getIs_cancel() {
		return is_cancel;
	}

	public String getName() {
		return name;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_score() {
		return order_score;
	}

	public String getOrder_status() {
		return order_status;
	}

	public double getQuantity() {
		return quantity;
	}

	public String getScore_goods_id() {
		return score_goods_id;
	}

	public double getTotal_price() {
		return total_price;
	}

	public String getType() {
		return type;
	}

	/**
	 * Adds the fixed 527 (17 * 31) to the id's hash. Equal order_ids therefore give equal hashes,
	 * as equals requires; for example, id "A" gives 65 + 527 = 592.
	 */
	@Override
	public int hashCode() {
		return order_id.hashCode() + 17 * 31;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setIs_cancel(Boolean is_cancel) {
		this.is_cancel = is_cancel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_score(String order_score) {
		this.order_score = order_score;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public void setScore_goods_id(String score_goods_id) {
		this.score_goods_id = score_goods_id;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

	public void setType(String type) {
		this.type = type;
	}
}
