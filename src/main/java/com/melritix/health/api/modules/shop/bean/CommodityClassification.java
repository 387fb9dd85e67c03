package com.melritix.health.api.modules.shop.bean;

/**
 * A goods category of the mall home grid (id, name, icon).
 */
public class CommodityClassification {
	private String id;
	private String name;
	private String img_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
