/*
 * Carries one user action record: user and device identifiers, SIM and phone data, an action code,
 * OS and model details, coordinates and a MAC address, all as strings. Callers fill it through the
 * setters and then turn it into a text payload with toJsonString, which wraps the key/value
 * fragment built by toString.
 */
package com.garlevel.app.bean;

public class UserLog {
	private String user_id;	//用户id
	private String device_id; // 设备id
	private String sn; //设备sn
	private String imsi; //sim编号
	private String imei; //imei
	private String phone; //手机编号
	private String url;	 //行为代码
	/**
	 * Defaults to "1", so a record that never calls setPlatform_os still sends that value.
	 */
	private String platform_os = "1"; // 操作系统
	private String operationcode; // 操作代码
	private String reg_from;
	private String phone_model; //手机型号
	private String sys_version; //手机系统版本
	private String x_code; //手机坐标x
	private String y_code; //手机坐标y
	private String mac; //上网设备的mac地址
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getOperationcode() {
		return operationcode;
	}
	public void setOperationcode(String operationcode) {
		this.operationcode = operationcode;
	}
	public String getPhone_model() {
		return phone_model;
	}
	public void setPhone_model(String phone_model) {
		this.phone_model = phone_model;
	}
	public String getPlatform_os() {
		return platform_os;
	}
	public void setPlatform_os(String platform_os) {
		this.platform_os = platform_os;
	}
	public String getSys_version() {
		return sys_version;
	}
	public void setSys_version(String sys_version) {
		this.sys_version = sys_version;
	}
	public String getX_code() {
		return x_code;
	}
	public void setX_code(String x_code) {
		this.x_code = x_code;
	}
	public String getY_code() {
		return y_code;
	}
	public void setY_code(String y_code) {
		this.y_code = y_code;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getReg_from() {
		return reg_from;
	}
	public void setReg_from(String reg_from) {
		this.reg_from = reg_from;
	}
	@Override
	public String toString() {
		// Builds only the inner comma-separated "key":"value" pairs, with no surrounding braces,
		// so the result is meant to be embedded. reg_from and mac are left out, and a null field
		// shows up as the text null inside quotes, for example "sn":"null".
		return "\"user_id\":\"" + getUser_id() + "\",\"device_id\":\"" + getDevice_id() + "\",\"sn\":\"" + getSn()
				+ "\",\"imsi\":\"" + getImsi() + "\",\"imei\":\"" + getImei() + "\",\"phone\":\"" + getPhone()
				+ "\",\"url\":\"" + getUrl() + "\",\"platform_os\":\"" + getPlatform_os() + "\",\"operationcode\":\"" + getOperationcode()
				+ "\",\"phone_model\":\"" + getPhone_model() + "\",\"sys_version\":\"" + getSys_version() + "\",\"x_code\":\"" + getX_code()
				+ "\",\"y_code\":\"" + getY_code() + "\"";
	}
	/**
	 * Prefixes jsonString= and nests the pairs in a data object, giving
	 * jsonString={"data":{"user_id":"...",...}}.
	 */
	public String toJsonString(){
		return "jsonString={\"data\":{"+ toString()+"}}";
	}
}
