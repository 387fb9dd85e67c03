/*
 * Holds one notice sent to the user: its text, creation time, title, the h5Url to open, a related
 * task_id and an Achievement when the notice concerns an honor. The type field is a String and is
 * matched against the String codes in the nested Type class.
 */
package com.melritix.health.api.bean;

public class NoticeInfo {

	private String content;
	private String gmt_creattime;
	private String h5Url;
	private int task_id;
	private String title;
	/**
	 * Compare with Type constants through equals, not ==, because a value read from JSON is a
	 * different String object from the constant.
	 */
	private String type;
	/**
	 * Filled only for notices that concern an achievement, otherwise null.
	 */
	private Achievement honor;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGmt_creattime() {
		return gmt_creattime;
	}

	public void setGmt_creattime(String gmt_creattime) {
		this.gmt_creattime = gmt_creattime;
	}

	/**
	 * @return h5Url 根据本属性跳转到相应界面
	 */
	public String getH5Url() {
		return h5Url;
	}
	/**跳转用h5Url*/
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Achievement getHonor() {
		return honor;
	}

	public void setHonor(Achievement honor) {
		this.honor = honor;
	}

    /**
     * String codes "1" to "10"; the deprecated ones stay defined, so older notices can still be
     * recognized.
     */
    public class Type{

		/**任务完成通知*/
		@Deprecated
		public final static String HEALTH_TASK = "1";

		@Deprecated
		public final static String LEVEL_EQUITY = "3";

        /**成就详情*/
		@Deprecated
		public final static String ACHIEVEMENT_DETAIL = "2";
		/**兑吧*/
		@Deprecated
		public final static String DUI_BA = "6";
		/**健康社区*/
		@Deprecated
		public final static String HEALTH_COMMUNITY = "10";
		/**抽奖(一次抽奖成功与本次抽奖成功)*/
		public final static String LOTTERY = "8";
		/**抽奖获奖*/
		public final static String LOTTERY_AWARD = "4";
		/**系统通知*/
		public final static String NOTICE = "5";
		/**运动排行榜排名变动通知*/
		public final static String PEDOMETER = "9";

		public final static String WELFARE_SOCIETY = "7";//贡献榜变动通知
	}
}
