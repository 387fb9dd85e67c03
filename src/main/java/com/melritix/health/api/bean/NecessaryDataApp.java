/*
 * Groups a category header (integer id, title, count and image address) with the list of App
 * products under it. The fields start unset, and the getters and setters pass references straight
 * through.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class NecessaryDataApp {
	private int cat_id;
	private String cat_title;
	/**
	 * The count is stored as a String, not a number, so any arithmetic needs parsing by the caller
	 * first.
	 */
	private String count;
	private String img_url;
	private List<App> products;

	public int getCat_id() {
		return cat_id;
	}

	public String getCat_title() {
		return cat_title;
	}

	public String getCount() {
		return count;
	}

	public String getImg_url() {
		return img_url;
	}

	public List<App> getProducts() {
		return products;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public void setCat_title(String cat_title) {
		this.cat_title = cat_title;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setProducts(List<App> products) {
		this.products = products;
	}
}
