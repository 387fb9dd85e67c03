/*
 * Holds one appointment record: cost, date, department, doctor codes and names, hospital name, two
 * links, patient name, a number, an integer status, a type, an id and two flags. The two constants
 * at the top name the status values 3 (cancelled) and 6 (booked successfully); other status values
 * have no constant here. Every other field is a string or boolean with plain accessors and no
 * checks.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class Registration implements Serializable {
	// 已取消
	public static final int RESERVATION_STATUS_CANCELED=3;
	// 已预约成功
	public static final int RESERVATION_STATUS_SUCCESS=6;

	private static final long serialVersionUID = 1L;
	private boolean canReview;
	private String cost;
	private String date_time;
	/**
	 * department and dept_name are separate fields with their own setters, and nothing keeps them
	 * in step.
	 */
	private String department;
	private String dept_code;
	private String dept_name;
	private String detail_url;
	private String doc_code;
	private String doc_name;
	private String hos_name;
	private String hospital_comment_url;
	private boolean new_read;
	private String no;
	private String patient_name;
	/**
	 * The status reads 0 until set, which matches neither status constant.
	 */
	private int status;
	private String type;
	/**
	 * The id is kept as a String, so compare it with equals rather than ==.
	 */
	private String yuyue_id;

	/**
	 * Unlike OrderItem's getSerialVersionUID, this static accessor is spelled with a lowercase
	 * uid; it returns the class constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCost() {
		return cost;
	}

	public String getDate_time() {
		return date_time;
	}

	public String getDepartment() {
		return department;
	}

	public String getDept_code() {
		return dept_code;
	}

	public String getDept_name() {
		return dept_name;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public String getDoc_code() {
		return doc_code;
	}

	public String getDoc_name() {
		return doc_name;
	}

	public String getHos_name() {
		return hos_name;
	}

	public String getHospital_comment_url() {
		return hospital_comment_url;
	}

	public String getNo() {
		return no;
	}

	public String getPatient_name() {
		return patient_name;
	}

	public int getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getYuyue_id() {
		return yuyue_id;
	}

	/**
	 * Both canReview and new_read read false until their setters change them; nothing else in the
	 * class writes them.
	 */
	public boolean isCanReview() {
		return canReview;
	}

	public boolean isNew_read() {
		return new_read;
	}

	public void setCanReview(boolean canReview) {
		this.canReview = canReview;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDept_code(String dept_code) {
		this.dept_code = dept_code;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public void setDoc_code(String doc_code) {
		this.doc_code = doc_code;
	}

	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}

	public void setHos_name(String hos_name) {
		this.hos_name = hos_name;
	}

	public void setHospital_comment_url(String hospital_comment_url) {
		this.hospital_comment_url = hospital_comment_url;
	}

	public void setNew_read(boolean new_read) {
		this.new_read = new_read;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYuyue_id(String yuyue_id) {
		this.yuyue_id = yuyue_id;
	}
}
