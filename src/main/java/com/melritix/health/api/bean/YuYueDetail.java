/*
 * Serializable bean that extends Registration with appointment details: a cancel flag, phone
 * number, visit type, password, ID number and place. Each field has a plain getter and setter with
 * no checks.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class YuYueDetail extends Registration implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false until set.
	 */
	private boolean can_cancel;
	private String phone;//电话号码
	private String visit_type;//就诊类型
	private String pwd;//密码
	private String id_no;//就诊人身份证号码
	private String place;//预约地点
	public YuYueDetail() {

	}

	/**
	 * Returns the same value as serialVersionUID, so the two must be kept equal by hand.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	public String getId_no() {
		return id_no;
	}

	public String getPhone() {
		return phone;
	}

	public String getPlace() {
		return place;
	}

	public String getPwd() {
		return pwd;
	}

	public String getVisit_type() {
		return visit_type;
	}

	public boolean isCan_cancel() {
		return can_cancel;
	}

	public void setCan_cancel(boolean can_cancel) {
		this.can_cancel = can_cancel;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setVisit_type(String visit_type) {
		this.visit_type = visit_type;
	}

}
