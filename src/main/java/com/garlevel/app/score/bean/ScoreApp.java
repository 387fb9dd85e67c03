/*
 * Extends App with one extra field, pro_score, stored as a string with a plain getter and setter.
 */
package com.garlevel.app.score.bean;

import com.melritix.health.api.bean.App;

/**
 * 积分商城App实体类,和首页App类不同
 *
 */
public class ScoreApp extends App
{
	private static final long serialVersionUID = 1L;

	private String pro_score;

	public String getPro_score()
	{
		return pro_score;
	}

	public void setPro_score(String pro_score)
	{
		this.pro_score = pro_score;
	}
}
