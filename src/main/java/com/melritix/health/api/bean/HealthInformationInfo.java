/*
 * Describes one health information item as a HomeItem: ids, title, description, tags, links, image
 * url, source, counts, creation time, an int type and a checked flag. Every instance passes 1001
 * to the HomeItem constructor, so all items of this class give the parent the same value. The
 * accessors copy single fields with no checks. Counts default to 0 and strings to null.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class HealthInformationInfo extends HomeItem implements Serializable {
	public static String NONE = "";
	public static String HOME = "home";
	private String ask_id;
	private int click_count;
	private int comment_count;
	private String create_time;
	private String description;
	private String h5_url;
	private String id;
	private String img_url;
	private String resource;
	private String tags;
	private String title;
	/**
	 * type is an int, separate from the nested Type enum. No code here converts between them.
	 */
	private int type;
	private String wap_url;
	private String good_id;
	private int yes_count;

	/**
	 * Declaration order fixes each constant's ordinal, from H5 at 0 to HEALTH_SERVICE at 3.
	 */
	public enum Type {
		H5, WAP, GOOD, HEALTH_SERVICE
	}

	/**
	 * Being public and taking no arguments, it lets code that builds objects by reflection create
	 * one before setting its fields.
	 */
	public HealthInformationInfo() {
		super(1001);
	}

	public String getAsk_id() {
		return ask_id;
	}

	public int getClick_count() {
		return click_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDescription() {
		return description;
	}

	public String getGood_id() {
		return good_id;
	}

	public String getH5_url() {
		return h5_url;
	}

	public String getId() {
		return id;
	}

	public String getImg_url() {
		return img_url;
	}
	public String getResource() {
		return resource;
	}
	

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getWap_url() {
		return wap_url;
	}

	public int getYes_count() {
		return yes_count;
	}

	public void setAsk_id(String ask_id) {
		this.ask_id = ask_id;
	}

	public void setClick_count(int click_count) {
		this.click_count = click_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

	public void setYes_count(int yes_count) {
		this.yes_count = yes_count;
	}

	/**
	 * Kept apart from the data fields and false until setChecked is called.
	 */
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
