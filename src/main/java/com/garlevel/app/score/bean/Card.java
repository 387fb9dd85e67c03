/*
 * Holds one card-coupon order as the list screen shows it. Its public fields are filled from the
 * server, except isChecked, which is local selection state for edit mode.
 */
package com.garlevel.app.score.bean;

public class Card
{
	public String user_id;
	public String order_id;
	/**
	 * The four money and score fields start at 0 rather than null, so unboxing them gives 0 when
	 * nothing else has been assigned.
	 */
	public Double order_money = 0D; // 订单总金额
	public String order_type; // 类型：01-积分兑换，02-现金支付类型，03-礼品卡金额兑换
	public int quantity;
	public int order_status; // 0：未付款，1：完成，2：发货中，3：未出库错误，4：出库中，5：出库失败，6：已发货,7：交易完成，8：取消订单(如是微信支付-2表示可以使用)，10：申请退款，15交易关闭，16：退款成功（流程：退款中（微信）-----> 审核中（工作平台）------> 退款成功（微信））
	public String is_cancel; // 是否可以取消：0：不显示取消按钮，1 显示
	public long create_time;
	public long pay_time;
	public String is_used; // 0：未使用，1：已使用
	public String refund_status; //00初始化， 01审核中， 02退款中， 03退款成功,只有等于01的时候是真正在审核中
	public String score_goods_desc; // 商品描述
	public String score_goods_img; // 商品图片
	public String score_goods_name; // 商品名称
	public int score_goods_id;
	public Double score_goods_score = 0D; // 积分数
	public Double score_goods_price = 0D;// 积分对应的现金价格
	public Double score_pre_goods_score = 0D; // 预保存积分兑换数
	public Double score_pre_goods_price = 0D; // 积分对应的预保存兑换的现金价格
	public long total_time; // 是否过期
	public String pro_type;// 是否是卡券56为礼品卡
	/**
	 * CardFragment.doDelete sends every card with this flag set; nothing in this class clears it.
	 */
	public boolean isChecked = false;// 编辑模式下是否被选中删除

	/**
	 * Values to compare against refund_status with equals; per that field's comment, only auditing
	 * means the order is truly under review.
	 */
	public static class RefundStatus
	{
		public static final String auditing = "01";
		public static final String refunding = "02";
		public static final String refundsuccess = "03";
	}
}
