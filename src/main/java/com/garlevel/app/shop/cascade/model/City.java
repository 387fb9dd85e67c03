package com.garlevel.app.shop.cascade.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of a province and its districts.
 */
public class City {
	private String name;
	private List<District> districtList = new ArrayList<District>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<District> getDistrictList() {
		return districtList;
	}
}
