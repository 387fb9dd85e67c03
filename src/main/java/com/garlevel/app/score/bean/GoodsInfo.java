/*
 * Describes one exchangeable item: its score price, full and thumbnail images, and a separate pair
 * of gift-card images plus an amount and pay type for the gift-card payment path. Fields are
 * private behind plain getters and setters, except pre_score and pre_money, which are public and
 * start at 0 instead of null. Every field, including the boxed Doubles, is written when an
 * instance is serialized.
 */
package com.garlevel.app.score.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable
{
	private int id;
	private String name;
	private double score;
	private String pro_type;
	private String img_url; // 原大小图片
	private String img_simple_url; // 缩略图
	public Double pre_score = 0D; // 订单预保存的积分兑换数
	public Double pre_money = 0D; // 订单预保存的现金数
	private String money_img_url; // 礼品卡原大小图片
	private String money_img_simple_url; // 礼品卡缩略图
	// 礼品卡支付部分实体
	private float money;
	/**
	 * Meant to be compared against the PayType constants below; the setter stores any string
	 * without checking it.
	 */
	private String payType;										  // 支付方式

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Primitive double, so an unset score reads as 0, unlike the boxed pre_score.
	 */
	public double getScore()
	{
		return score;
	}

	public void setScore(double score)
	{
		this.score = score;
	}

	public String getPro_type()
	{
		return pro_type;
	}

	public void setPro_type(String pro_type)
	{
		this.pro_type = pro_type;
	}

	public String getImg_url()
	{
		return img_url;
	}

	public void setImg_url(String img_url)
	{
		this.img_url = img_url;
	}

	public String getImg_simple_url()
	{
		return img_simple_url;
	}

	public void setImg_simple_url(String img_simple_url)
	{
		this.img_simple_url = img_simple_url;
	}

	public String getMoney_img_url()
	{
		return money_img_url;
	}

	public void setMoney_img_url(String money_img_url)
	{
		this.money_img_url = money_img_url;
	}

	public String getMoney_img_simple_url()
	{
		return money_img_simple_url;
	}

	public void setMoney_img_simple_url(String money_img_simple_url)
	{
		this.money_img_simple_url = money_img_simple_url;
	}

	public float getMoney()
	{
		return money;
	}

	/**
	 * Stored as float, so amounts with cents are not exact; for example 0.1f is held as roughly
	 * 0.100000001.
	 */
	public void setMoney(float money)
	{
		this.money = money;
	}

	public String getPayType()
	{
		return payType;
	}

	public void setPayType(String payType)
	{
		this.payType = payType;
	}

	/**
	 * 支付方式
	 */
	public static class PayType
	{
		/**
		 * MONEY and SCORE are words while CARD and PPTONG are two-digit codes, so a stored value
		 * must be compared with equals against the exact constant.
		 */
		public static final String MONEY = "money";
		public static final String SCORE = "score";
		// 兑吧卡支付
		public static final String CARD = "01";
		public static final String PPTONG = "02";
	}
}
