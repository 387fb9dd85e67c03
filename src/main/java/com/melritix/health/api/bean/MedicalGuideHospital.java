/*
 * Carries one station record: a city name, an integer type code, and a string id, level and name.
 * Each field has a plain getter and setter with no checks.
 */
package com.melritix.health.api.bean;

public class MedicalGuideHospital {
	private String city_name;
	/**
	 * No meanings for this integer code are defined here, and it reads 0 until set.
	 */
	private int hos_type;
	/**
	 * The id is kept as a String, so comparisons need equals rather than ==.
	 */
	private String station_id;
	private String station_level;
	private String station_name;

	public String getCity_name() {
		return city_name;
	}

	public int getHos_type() {
		return hos_type;
	}

	public String getStation_id() {
		return station_id;
	}

	public String getStation_level() {
		return station_level;
	}

	public String getStation_name() {
		return station_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setHos_type(int hos_type) {
		this.hos_type = hos_type;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}

	public void setStation_level(String station_level) {
		this.station_level = station_level;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
}
