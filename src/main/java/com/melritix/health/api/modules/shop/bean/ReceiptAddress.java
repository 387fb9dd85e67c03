/*
 * Holds one mall delivery address as plain fields; each getter and setter reads or writes one
 * field unchanged, with no checks or formatting.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;

/**
 * A receipt (delivery) address of the goods mall. The single-address answer sets has_address
 * false when the user has none; isEditor is kept on the client only.
 */
public class ReceiptAddress implements Serializable {
	private String id;
	private String name;
	private String msisdn;
	private String province;
	private String city;
	private String area;
	private String street;
	/**
	 * zip_code is a String, so leading zeros survive.
	 */
	private String zip_code;
	/**
	 * is_default_address is a String, not a boolean, so checks on it compare text.
	 */
	private String is_default_address;
	/**
	 * A primitive boolean defaults to false, so an address built on the client reads as absent
	 * until setHas_address(true) is called.
	 */
	private boolean has_address;
	private boolean isEditor;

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

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	public String getIs_default_address() {
		return is_default_address;
	}

	public void setIs_default_address(String is_default_address) {
		this.is_default_address = is_default_address;
	}

	public boolean isHas_address() {
		return has_address;
	}

	public void setHas_address(boolean has_address) {
		this.has_address = has_address;
	}

	public boolean isEditor() {
		return isEditor;
	}

	public void setIsEditor(boolean isEditor) {
		this.isEditor = isEditor;
	}
}
