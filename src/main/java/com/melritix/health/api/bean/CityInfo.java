/*
 * Groups city names under one first_py value in a Serializable bean with a fixed serialVersionUID;
 * the city list holds plain strings, stays null until set and is stored by reference.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市model
 */
public class CityInfo implements Serializable { 

	private static final long serialVersionUID = -3199420657531618802L;

	private String first_py;
	
	private List<String> city_list;

	public List<String> getCity_list() {
		return city_list;
	}

	public String getFirst_py() {
		return first_py;
	}

	public void setCity_list(List<String> city_list) {
		this.city_list = city_list;
	}

	public void setFirst_py(String first_py) {
		this.first_py = first_py;
	}
	
	
}
