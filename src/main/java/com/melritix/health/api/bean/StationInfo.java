/*
 * Describes one health-check station report entry: its ids, the h5_url page, a certification
 * result and a tag that decides whether an icon is shown. It also records how the detail page was
 * reached.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class StationInfo implements Serializable {

	/**
	 * The fixed serial version keeps serialized instances readable after fields change compatibly,
	 * instead of relying on a computed id.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String h5_url;
	private String station_id;
	private String map_id;
	/**
	 * Held as a String, so compare it with "0" or "1" by equals.
	 */
	private String unsuccess;// 0 认证成功 1 认证失败
	private String tag_id;// ""10:身体组成，40:血脂" 大于10的时候显示图标
	/**
	 * Compared with NEED_BACK_TO_LIST; the default 0 means no special return is done.
	 */
	private int needBackToReportList;// 是否首页报告大图进入，进入详情后特殊处理
	/**
	 * A String flag, unlike the int constant below, so it is matched with equals.
	 */
	public static final String JUMP_SUCCESS = "1";

	/**
	 * 首页报告小图进入，要返回报告列表
	 */
	public static final int NEED_BACK_TO_LIST = 1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public String getStation_id() {
		return station_id;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}

	public String getMap_id() {
		return map_id;
	}

	public void setMap_id(String map_id) {
		this.map_id = map_id;
	}

	public String getUnsuccess() {
		return unsuccess;
	}

	public void setUnsuccess(String unsuccess) {
		this.unsuccess = unsuccess;
	}

	public String getTag_id() {
		return tag_id;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public void setNeedBackToReportList(int needBackToReportList) {
		this.needBackToReportList = needBackToReportList;
	}

	public int getNeedBackToReportList() {
		return needBackToReportList;
	}

}
