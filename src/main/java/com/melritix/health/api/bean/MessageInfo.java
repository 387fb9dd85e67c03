/*
 * Holds one entry of the message list: a numbered message group with its unread count, title,
 * latest content, icon, h5_url link and last time. Identity rests only on id, so lists and hash
 * sets treat two entries with the same id as the same message.
 */
package com.melritix.health.api.bean;

public class MessageInfo {
	private int id;
	private int count;//消息条数
	private String title;
	private String content;//消息内容
	private String img_url;
	private String h5_url;//跳转页面url
	private String lasttime;//时间戳

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * Two entries with id 7 are equal even if one has count 3 and the other count 5, so contains
	 * and indexOf find an older copy by id. The getClass test keeps subclasses from being equal to
	 * a plain MessageInfo.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		MessageInfo that = (MessageInfo) o;
		return id == that.id;
	}

	/**
	 * Returns id itself, so id 7 hashes to 7, which is consistent with equals.
	 */
	@Override
	public int hashCode() {
		return id;
	}

	/**
	 * Numeric type codes that are compared with id. The numbers are not contiguous, and some are
	 * deprecated but still defined.
	 */
	public class Type {
		public final static int HEALTH_COMMUNITY = 4;//健康社区
		public final static int HEALTH_COMMUNITY_INVITE_ATTENTION = 5;//健康社区邀请关注

		/**
		 * 加入会员
		 */
		public final static int REGISTRATION = 2;

		@Deprecated
		public final static int INFORMATION = 3;//资讯


		public final static int NOTICE = 6;
		public final static int STORE = 9;//商城
		public final static int HEALTH_CIRCLE = 10;
		@SuppressWarnings("unused")
		public final static int WELFARE_SOCIETY = 12;//公益

		public final static int EVERYDAY_MOVEMENT = 13;//每天动一动

		//预约提醒
		public final static int MY_RESERVATION_NOTIFY = 14;
		//健康方案
		public final static int HEALTH_PLAN = 17;

		/**
		 * @deprecated 智能导诊消息提醒
		 */
		@Deprecated
		public final static int SMART_INQUIRY_NOTIFY = 16;
		//智能设备
		public final static int INTELLIGENT_DEVICE_NOTIFY = 18;
	}
}
