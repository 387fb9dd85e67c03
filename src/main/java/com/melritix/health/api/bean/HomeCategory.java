/*
 * Describes one entry in the home category grid. An entry carries either local drawable resources
 * (imageRes, markImageRes) or remote images (img_url, mark_img_url), plus a title, a description
 * and an h5_url page to open. newtype_startus decides whether the "newest" badge is shown, and
 * new_key goes with that badge state. The nested Status and Id classes hold only constants: Status
 * for newtype_startus and Id for the id field.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class HomeCategory implements Serializable {

	private int id;
	private int imageRes;
	/**
	 * An int resource id, where 0 means none was set.
	 */
	private int markImageRes;
	private String title;
	/**
	 * Set and read only through its setter and getter here, so it is a per-instance UI flag with
	 * no column or key of its own.
	 */
	private boolean click;
	private String img_url;
	private String desc_ribe;
	private String h5_url;
	private String mark_img_url;
	private String new_key;
	private int tvLiveStatus;
	/**
	 * 0 代表不需要显示“最新”角标
	 * 1 代表只显示一次“最新”角标
	 * 2 代表一直显示“最新”角标
	 */
	private int newtype_startus;

	/**
	 * Declared as an inner class but used only for its static final constants, such as
	 * HomeCategory.Status.ONCE, so it never needs an enclosing instance.
	 */
	public class Status {
		public static final int NONE = 0;
		public static final int ONCE = 1;
		public static final int CONTINUITY = 2;
	}

	/**
	 * The ids jump from 6 to 30, so a switch on getId must handle values outside both groups.
	 */
	public class Id {
		public static final int MOVIE = 1;
		public static final int NOVEL = 2;
		public static final int TV_LIVE = 3;
		public static final int PLAY_GAME = 4;
		public static final int DOWNLOAD_GAME = 5;
		public static final int APP = 6;

        public final static int SYMPTOMS = 30; //症状自查
		public final static int REGISTRATION = 31;     //医院挂号
		public final static int ADD_REGISTRATION = 32;     //加号
		public final static int HEALTH_WAR = 33;       //健康战役
		public final static int HEALTH_MUTUAL_HELP = 34;       //健康互助
	}

	public String getDesc_ribe() {
		return desc_ribe;
	}

	public void setDesc_ribe(String desc_ribe) {
		this.desc_ribe = desc_ribe;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getImageRes() {
		return imageRes;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getMarkImageRes() {
		return markImageRes;
	}

	public void setMarkImageRes(int markImageRes) {
		this.markImageRes = markImageRes;
	}

	public String getNew_key() {
		return new_key;
	}

	public void setNew_key(String new_key) {
		this.new_key = new_key;
	}

	public int getNewtype_startus() {
		return newtype_startus;
	}

	public void setNewtype_startus(int newtype_startus) {
		this.newtype_startus = newtype_startus;
	}

    public String getMark_img_url() {
        return mark_img_url;
    }

    public void setMark_img_url(String mark_img_url) {
        this.mark_img_url = mark_img_url;
    }

	public int getTvLiveStatus() {
		return tvLiveStatus;
	}

	/**
	 * The parameter name differs from the field, but the value goes straight into tvLiveStatus.
	 */
	public void setTvLiveStatus(int isOpenLive) {
		this.tvLiveStatus = isOpenLive;
	}
}
