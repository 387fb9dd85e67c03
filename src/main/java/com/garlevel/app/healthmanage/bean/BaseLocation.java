/*
 * Serializable location holding a city name, a string area code, a parent code and double
 * coordinates, which can turn itself into a CommonCity.
 */
package com.garlevel.app.healthmanage.bean;

import com.garlevel.app.common.city.bean.CommonCity;

import java.io.Serializable;

/**
 * Function: 基础位置信息
 */
public class BaseLocation implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String areaCode; // 城市编码
	private String city; // 城市名称
	private double latitude; //纬度
	private double longitude; //经度
	private int parentCode; // 父级城市编码

	public String getAreaCode() {
		return areaCode;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Builds a new CommonCity on each call by parsing areaCode as a decimal int, so "310100"
	 * becomes 310100. A null or non-numeric areaCode makes Integer.parseInt throw
	 * NumberFormatException, and the coordinates are not carried over.
	 */
	public CommonCity getCommonCity() {
		CommonCity commonCity = new CommonCity();
		commonCity.setCode(Integer.parseInt(areaCode));
		commonCity.setName(city);
		commonCity.setParentCode(parentCode);
		return commonCity;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getParentCode() {
		return parentCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setParentCode(int parentCode) {
		this.parentCode = parentCode;
	}
}
