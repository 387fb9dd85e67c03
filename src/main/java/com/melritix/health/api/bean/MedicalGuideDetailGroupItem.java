/*
 * Holds one group item: an integer id, an image address string, a display name, a boolean flag and
 * an h5_url string. Each field has a plain getter and setter with no validation and no defaults
 * beyond Java's own.
 */
package com.melritix.health.api.bean;

public class MedicalGuideDetailGroupItem {
	private int category_id;
	private String category_imgurl;
	private String category_name;
	private boolean category_type;
	private String h5_url;
	public int getCategory_id() {
		return category_id;
	}
	public String getCategory_imgurl() {
		return category_imgurl;
	}
	public String getCategory_name() {
		return category_name;
	}
	public String getH5_url() {
		return h5_url;
	}
	/**
	 * The boolean accessor uses the is prefix instead of get, so bean-style tools pair
	 * isCategory_type with setCategory_type as the property category_type.
	 */
	public boolean isCategory_type() {
		return category_type;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public void setCategory_imgurl(String category_imgurl) {
		this.category_imgurl = category_imgurl;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public void setCategory_type(boolean category_type) {
		this.category_type = category_type;
	}
	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}
}
