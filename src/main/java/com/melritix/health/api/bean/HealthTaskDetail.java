/*
 * Stores one health task as a row of the xUtils table "HealthTaskDetail", with its id, name,
 * image, the two scores it awards, whether it is done and when. The class also acts as its own
 * Comparator, so any instance can be passed to a sort to put unfinished tasks before finished
 * ones. The static TASK_ID constants give the ids the code uses to tell tasks apart.
 */
package com.melritix.health.api.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Comparator;

@Table(name ="HealthTaskDetail")
public class HealthTaskDetail extends BaseHealthTask implements Serializable,Comparator {

	/**
	 * The primary key is not auto-incremented, so every row must get its id from the caller
	 * (normally the server task id) before it is saved; two tasks with the same id share one row.
	 */
	@Column(column = "id")
	@Id
	@NoAutoIncrement
	private int id;
	@Column(column = "task_name")
	private String task_name;
	@Column(column = "img_url")
	private String img_url;
	@Column(column = "score")
	private int score;
	@Column(column = "h_score")
	private int h_score;
	@Column(column = "finish")
	private boolean finish;
	@Column(column = "finish_time")
	private String finish_time;

	/**
	 * Defaults to -1 when no parent is set; being public, it can also be written directly without
	 * the setter.
	 */
	@Column(column = "parentId")
	public int parentId = -1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getH_score() {
		return h_score;
	}

	public void setH_score(int h_score) {
		this.h_score = h_score;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public String getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * Sorts only on the finish flag: unfinished tasks sort first. For example, item1 finished and
	 * item2 not gives 1, so item1 goes after item2. Two tasks with the same flag give 0 and keep
	 * their relative order under a stable sort. Any argument that is not a HealthTaskDetail throws
	 * ClassCastException.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		HealthTaskDetail item1 = (HealthTaskDetail) o1;
		HealthTaskDetail item2 = (HealthTaskDetail) o2;

		if (item1.finish && !item2.finish) {
			return 1;
		} else if (!item1.finish && item2.finish) {
			return -1;
		}
		return 0;
	}

	/**
	 * These ids are static but not final, so they are not compile-time constants and cannot be
	 * used as switch case labels.
	 */
	public static int TASK_ID_LOGIN = 10000;		//登录
	public static int TASK_ID_REGISTE = 1;			//完成注册
	public static int TASK_ID_SETAVATAR = 2;		//设置头像
	public static int TASK_ID_HEALTHRECORD = 3;		//一周记录健康事件
	public static int TASK_ID_TOPICREPLY = 4;		//接纳(回复)他人帖子或回答
	public static int TASK_ID_HEALTHREAD = 5;		//手动记录一件健康事
	public static int TASK_ID_NICKNAME = 6;			//设置昵称
	public static int TASK_ID_SIGNIN = 7;			//每日签到
	public static int TASK_ID_TOPTZ = 8;			//发表帖子或提问
	public static int TASK_ID_HOTTZ = 9;			//热门帖子

	public static int TASK_ID_COLLECTION = 12;				//收藏话题


	public static int TASK_ID_COMMENT_100 = 18;				//前100次回复
	public static int TASK_ID_HEALTHINFO_100 = 13;			//浏览100条健康资讯
	public static int TASK_ID_HEALTHINFO_500 = 14;			//浏览500条健康资讯
	public static int TASK_ID_HEALTHINFO_1000 = 15;			//浏览1000条健康资讯
	public static int TASK_ID_HEALTHINFO_2000 = 16;			//浏览2000条健康资讯
	public static int TASK_ID_HEALTHINFO_3000 = 17;			//浏览3000条健康资讯

}
