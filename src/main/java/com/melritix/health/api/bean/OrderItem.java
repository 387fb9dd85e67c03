/*
 * Holds one order: ids, amount, item count, status codes, goods details, a time value, a cancel
 * code and a product type. It also carries a UI selection flag that no constructor sets. Instances
 * are filled either field by field through the no-argument constructor and setters, or at once
 * through the 12- or 13-argument constructors, which differ only in pro_type. The nested classes
 * and trailing constants hold the string codes for order status, use status and cancel type.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class OrderItem implements Serializable {
	private static final long serialVersionUID = -1190281565165666082L;
	/** true:已选中  false:未选中 */
	private boolean isChecked = false;
	private String order_id;//订单号
	private String user_id;//用户ID
	/**
	 * The amount is a float, so decimal amounts are approximate; for example, 0.1f is not exactly
	 * one tenth.
	 */
	private float order_money;//订单金额
	private int quantity;//订单中商品数量
	private int order_status;//订单状态
	private int score_goods_id;//商品id
	private String score_goods_name;//商品名称
	private String score_goods_img;//商品图片
	private String score_goods_desc;//商品描述
	private int is_used;//订单使用状态
	private long total_time;//订单时间
	private String is_cancel;//订单取消状态
	private String pro_type;//产品类型

	/**
	 * Leaves the strings null, the numbers 0 and isChecked false.
	 */
	public OrderItem() {}

	/**
	 * Leaves pro_type null, and the ltime argument is stored in total_time.
	 */
	public OrderItem(String orderId, String userId, float order_money,
                     int quantity, int orderStatus, int scoreGoodsId, String scoreGoodsName,
                     String scoreGoodsImg, String scoreGoodsDesc, int is_used, long ltime, String is_cancel) {

		this.order_id = orderId;
		this.user_id = userId;
		this.order_money = order_money;
		this.quantity = quantity;
		this.order_status = orderStatus;
		this.score_goods_id = scoreGoodsId;
		this.score_goods_name = scoreGoodsName;
		this.score_goods_img = scoreGoodsImg;
		this.score_goods_desc = scoreGoodsDesc;
		this.is_used = is_used;
		this.total_time = ltime;
		this.is_cancel = is_cancel;

	}

	/**
	 * Fills the same fields as the twelve-argument form and also sets pro_type from the last
	 * argument.
	 */
	public OrderItem(String orderId, String userId, float order_money,
                     int quantity, int orderStatus, int scoreGoodsId, String scoreGoodsName,
                     String scoreGoodsImg, String scoreGoodsDesc, int is_used, long ltime, String is_cancel, String pro_type) {

		this.order_id = orderId;
		this.user_id = userId;
		this.order_money = order_money;
		this.quantity = quantity;
		this.order_status = orderStatus;
		this.score_goods_id = scoreGoodsId;
		this.score_goods_name = scoreGoodsName;
		this.score_goods_img = scoreGoodsImg;
		this.score_goods_desc = scoreGoodsDesc;
		this.is_used = is_used;
		this.total_time = ltime;
		this.is_cancel = is_cancel;
		this.pro_type = pro_type;
	}

	/**
	 * A static accessor that returns the class constant, not any per-instance value.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getIs_cancel() {
		return is_cancel;
	}

	public int getIs_used() {
		return is_used;
	}

	public String getOrder_id() {
		return order_id;
	}

	public float getOrder_money() {
		return order_money;
	}

	public int getOrder_status() {
		return order_status;
	}

	public String getPro_type() {
		return pro_type;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getScore_goods_desc() {
		return score_goods_desc;
	}

	public int getScore_goods_id() {
		return score_goods_id;
	}

	public String getScore_goods_img() {
		return score_goods_img;
	}

	public String getScore_goods_name() {
		return score_goods_name;
	}

	public long getTotal_time() {
		return total_time;
	}

	public String getUser_id() {
		return user_id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Only the value 1 counts as used; 0, 2 or -1 all read as false. Passing a stored 2 through
	 * isUsed and then setIsUsed therefore turns it into 0.
	 */
	public boolean isUsed() {
		return is_used==1?true:false;
	}

	/**
	 * Changes only the selection flag; no other field depends on it.
	 */
	public void  setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Writes 1 for true and 0 for false, replacing whatever code setIs_used stored.
	 */
	public void setIsUsed(boolean used) {
		is_used =  used?1:0;
	}


	public void setIs_cancel(String is_cancel) {
		this.is_cancel = is_cancel;
	}

	public void setIs_used(int is_used) {
		this.is_used = is_used;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_money(float order_money) {
		this.order_money = order_money;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setPro_type(String pro_type) {
		this.pro_type = pro_type;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setScore_goods_desc(String score_goods_desc) {
		this.score_goods_desc = score_goods_desc;
	}

	public void setScore_goods_id(int score_goods_id) {
		this.score_goods_id = score_goods_id;
	}

	public void setScore_goods_img(String score_goods_img) {
		this.score_goods_img = score_goods_img;
	}

	public void setScore_goods_name(String score_goods_name) {
		this.score_goods_name = score_goods_name;
	}

	public void setTotal_time(long total_time) {
		this.total_time = total_time;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Holds the code for a non-cancelled order, the same text as CANCELTYPE_NOT below, so either
	 * can be compared against is_cancel with equals.
	 */
	public static class CancelStatus {
		public final static String STATUS_NOTCANCEL = "0";
	}

	/**
	 * These codes are Strings while order_status is an int, so comparing needs a conversion first,
	 * e.g. String.valueOf(getOrder_status()).equals(STATUS_PAY_ALREADY).
	 */
	public static class OrderStatus {
		/** 未支付 */
		public static final String STATUS_WAIT_PAY = "0";
		/** 已支付 */
		public static final String STATUS_PAY_ALREADY = "1";
	}

	/**
	 * These are the string forms of the is_used values 0 and 1 that isUsed and setIsUsed handle as
	 * ints.
	 */
	public static class UseStatus {
		/** 未使用 */
		public static final String STATUS_UNUSE = "0";
		/** 已使用 */
		public static final String STATUS_UESED = "1";
	}

	/**
	 * Nothing in this class reads this order-kind code.
	 */
	public static final String TYPE = "money";// 订单种类
	/** 系统取消 */
	public static final String CANCELTYPE_SYSTEMCANCAL = "11";

	/**
	 * Has the same text as CancelStatus.STATUS_NOTCANCEL.
	 */
	public static final String CANCELTYPE_NOT = "0";
	/** 手动取消 */
	public static final String CANCELTYPE_USERCANCEL = "12";
}
