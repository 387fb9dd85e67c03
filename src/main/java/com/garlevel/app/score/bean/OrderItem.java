/*
 * Models one order as a serializable bean: private fields, each with a plain getter and setter,
 * and two constructors that differ only in whether pro_type is set. isUsed and setIsUsed read and
 * write the int is_used field as a boolean. isChecked is client-side selection state that no
 * constructor sets. The nested classes and top-level constants hold status codes as strings, while
 * order_status and is_used are ints, so comparing them needs a conversion such as String.valueOf.
 */
package com.garlevel.app.score.bean;

import java.io.Serializable;

/**
 * 定义订单类
 *
 */
public class OrderItem implements Serializable
{
	/**
	 * 默认序列化版本ID
	 */
	private static final long serialVersionUID = -1190281565165666082L;

	/**
	 * Cancel-type codes as strings; no field here stores them, and is_cancel carries its own 0/1
	 * meaning for the cancel button.
	 */
	public static final String CANCELTYPE_NOT = "0"; // 未取消
	public static final String CANCELTYPE_SYSTEMCANCAL = "11"; // 11系统主动取消订单
	public static final String CANCELTYPE_USERCANCEL = "12"; // 12用户主动取消订单
	/**
	 * Only order type defined here; its text equals GoodsInfo.PayType.MONEY.
	 */
	public static final String TYPE = "money"; // 类型，现阶段只有现金类型
	/**
	* 订单流水号
	*/
	private String order_id;

	/**
	 * 用户ID
	 */
	private String user_id;

	/**
	 * 订单总金额
	 */
	private float order_money;

	/**
	 * 订单数量
	 */
	private int quantity;

	/**
	 * 订单状态：0：未付款，1：完成，2：发货中，3：未出库错误，4：出库中，5：出库失败，6：已发货,7：交易完成，8：取消订单(如是微信支付-2表示可以使用)，，15交易关闭(未支付）
	 */
	private int order_status;

	/**
	 * 商品ID
	 */
	private int score_goods_id;

	/**
	 * 商品名称
	 */
	private String score_goods_name;
	/**
	 * 商品图片
	 */
	private String score_goods_img;
	/**
	 * 商品描述
	 */
	private String score_goods_desc;
	/**
	 * 是否使用 0 未使用，1已使用
	 */
	private int is_used;
	/**
	 * 是否可以取消：0：不显示取消按钮，1 显示
	 */
	private String is_cancel;

	/**
	 * Starts false and is set only through setIsChecked; being non-transient, it is serialized
	 * with the order.
	 */
	private boolean isChecked = false;
	/**
	 * 是否过期
	 */
	private long total_time;

	/**
	 * 卡券56为礼品卡
	 */
	private String pro_type;

	public String getPro_type()
	{
		return pro_type;
	}

	public void setPro_type(String pro_type)
	{
		this.pro_type = pro_type;
	}

	public String getIs_cancel()
	{
		return is_cancel;
	}

	public void setIs_cancel(String is_cancel)
	{
		this.is_cancel = is_cancel;
	}

	/**
	 * Leaves every string null, every number 0 and isChecked false; fields are then filled through
	 * setters.
	 */
	public OrderItem()
	{
	}

	/**
	 * Leaves pro_type null; use the longer constructor when the gift-card marker is known.
	 */
	public OrderItem(String order_id, String user_id, float order_money, int quantity, int order_status, int score_goods_id, String score_goods_name, String score_goods_img,
			String score_goods_desc, int is_used, long total_time, String is_cancel)
	{
		super();
		this.order_id = order_id;
		this.user_id = user_id;
		this.order_money = order_money;
		this.quantity = quantity;
		this.order_status = order_status;
		this.score_goods_id = score_goods_id;
		this.score_goods_name = score_goods_name;
		this.score_goods_img = score_goods_img;
		this.score_goods_desc = score_goods_desc;
		this.is_used = is_used;
		this.total_time = total_time;
		this.is_cancel = is_cancel;
	}

	/**
	 * Same as the twelve-argument constructor plus pro_type. Many parameters share a type, so the
	 * order matters: swapping score_goods_name and score_goods_img still compiles and silently
	 * stores them in the wrong fields.
	 */
	public OrderItem(String order_id, String user_id, float order_money, int quantity, int order_status, int score_goods_id, String score_goods_name, String score_goods_img,
			String score_goods_desc, int is_used, long total_time, String is_cancel, String pro_type)
	{
		super();
		this.order_id = order_id;
		this.user_id = user_id;
		this.order_money = order_money;
		this.quantity = quantity;
		this.order_status = order_status;
		this.score_goods_id = score_goods_id;
		this.score_goods_name = score_goods_name;
		this.score_goods_img = score_goods_img;
		this.score_goods_desc = score_goods_desc;
		this.is_used = is_used;
		this.total_time = total_time;
		this.is_cancel = is_cancel;
		this.pro_type = pro_type;
	}

	/**
	 * Exposes the stream version constant; changing that constant makes instances serialized
	 * earlier fail to deserialize with InvalidClassException.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(String order_id)
	{
		this.order_id = order_id;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public float getOrder_money()
	{
		return order_money;
	}

	public void setOrder_money(float order_money)
	{
		this.order_money = order_money;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	/**
	 * Returns the int code; the OrderStatus constants are strings, so compare
	 * String.valueOf(getOrder_status()) with them.
	 */
	public int getOrder_status()
	{
		return order_status;
	}

	public void setOrder_status(int order_status)
	{
		this.order_status = order_status;
	}

	public int getScore_goods_id()
	{
		return score_goods_id;
	}

	public void setScore_goods_id(int score_goods_id)
	{
		this.score_goods_id = score_goods_id;
	}

	public String getScore_goods_name()
	{
		return score_goods_name;
	}

	public void setScore_goods_name(String score_goods_name)
	{
		this.score_goods_name = score_goods_name;
	}

	public String getScore_goods_img()
	{
		return score_goods_img;
	}

	public void setScore_goods_img(String score_goods_img)
	{
		this.score_goods_img = score_goods_img;
	}

	public String getScore_goods_desc()
	{
		return score_goods_desc;
	}

	public void setScore_goods_desc(String score_goods_desc)
	{
		this.score_goods_desc = score_goods_desc;
	}

	public int getIs_used()
	{
		return is_used;
	}

	public void setIs_used(int is_used)
	{
		this.is_used = is_used;
	}

	/**
	 * Only 1 counts as used; 0 or any other stored code, for example 2, gives false.
	 */
	public boolean isUsed()
	{
		return is_used == 1;
	}

	/**
	 * Writes only 1 or 0, so any other code read earlier is lost after a round trip through
	 * isUsed.
	 */
	public void setIsUsed(boolean isUsed)
	{
		this.is_used = isUsed ? 1 : 0;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setIsChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public long getTotal_time()
	{
		return total_time;
	}

	public void setTotal_time(long total_time)
	{
		this.total_time = total_time;
	}

	/**
	 * 订单状态
	 *
	 */
	public static class OrderStatus
	{
		/**
		 * String forms of order_status values 0 and 1.
		 */
		public static final String STATUS_WAIT_PAY = "0";
		public static final String STATUS_PAY_ALREADY = "1";
	}

	/**
	 * 判断是否已经取消订单
	 *
	 */
	public static class CancelStatus
	{
		/**
		 * Same text as CANCELTYPE_NOT above.
		 */
		public static final String STATUS_NOTCANCEL = "0";
	}

	/**
	 * 是否使用
	 *
	 */
	public static class UseStatus
	{
		/**
		 * String forms of the int is_used codes; compare with String.valueOf(getIs_used()).
		 */
		public static final String STATUS_UNUSE = "0";
		public static final String STATUS_UESED = "1";
	}
}
