/*
 * Holds the name and zip code of one district, set either by the constructor or by the setters.
 */
package com.garlevel.app.shop.cascade.model;

/**
 * A district of a city, with its zip code.
 */
public class District {
	private String name;
	private String zipcode;

	/**
	 * Leaves both fields null until the setters run.
	 */
	public District() {
	}

	public District(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
