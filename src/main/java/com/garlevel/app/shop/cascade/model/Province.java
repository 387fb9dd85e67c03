/*
 * Holds a province name and a list of its cities. The list starts empty and is returned directly,
 * so callers fill it in place.
 */
package com.garlevel.app.shop.cascade.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province and its cities.
 */
public class Province {
	private String name;
	private List<City> cityList = new ArrayList<City>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
