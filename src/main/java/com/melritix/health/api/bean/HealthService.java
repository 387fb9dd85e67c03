/*
 * Describes one health service entry as a HomeCategory: titles, image, h5 and click urls, a click
 * id, station, native and map ids, a hospital code and the fromType of the screen it came from.
 * isHospital turns the int is_hospital into a boolean. The two-argument constructor fills only the
 * image url and title.
 */
package com.melritix.health.api.bean;

public class HealthService extends HomeCategory {
	private String title;
	private String title_sub;
	private String img_url;
	private String h5_url;
	private String click_id;
	private String click_url;
	private int is_hospital;
	
    private String station_id;

	/**
	 * Values for fromType. Until setFromType is called, fromType holds 0, which neither constant
	 * matches.
	 */
	public static final int FROM_TYPE_HOME = 1;
	public static final int FROM_TYPE_MEDICAL_EXAMINATION = 2;
	private int fromType;

	/**
	 * Leaves every field at its default, and the HomeCategory part is built through its own
	 * no-argument constructor.
	 */
	public HealthService() {
		
	}
	
	public HealthService(String img_url, String title) {
		this.img_url = img_url;
		this.title = title;
	}

	private String native_id;
	private String map_id;


	public String getClick_id() {
		return click_id;
	}

	public String getClick_url() {
		return click_url;
	}

	public int getFromType() {
		return fromType;
	}

	public String getH5_url() {
		return h5_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public int getIs_hospital() {
		return is_hospital;
	}

	public String getMap_id() {
		return map_id;
	}

	public String getNative_id() {
		return native_id;
	}

	public String getStation_id() {
		return station_id;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle_sub() {
		return title_sub;
	}

	/**
	 * Returns true only when is_hospital is exactly 1. A value of 0, 2 or any other code gives
	 * false.
	 */
	public boolean isHospital() {
		return is_hospital == 1 ? true : false;
	}

	public void setClick_id(String click_id) {
		this.click_id = click_id;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setIs_hospital(int is_hospital) {
		this.is_hospital = is_hospital;
	}

	public void setMap_id(String map_id) {
		this.map_id = map_id;
	}

	public void setNative_id(String native_id) {
		this.native_id = native_id;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle_sub(String title_sub) {
		this.title_sub = title_sub;
	}

}
