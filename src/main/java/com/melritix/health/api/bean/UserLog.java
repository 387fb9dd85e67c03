/*
 * Device and user log record that renders itself as JSON text. Fields hold user, device, SIM,
 * phone, URL, platform, carrier, model, system version, coordinates, reg_from and mac. toString
 * joins them into quoted key and value pairs without braces, and toJsonString wraps that in an
 * outer data object.
 */
package com.melritix.health.api.bean;

public class UserLog {

    /** 用户ID */
    private String user_id;
    /** 设备ID */
    private String device_id;
    /** 序列号 */
    private String sn;
    /** sin卡序列号 */
    private String imsi;
    /** imei */
    private String imei;
    /** 手机号 */
    private String phone;
    /** h5传过来的url*/
    private String url;
    /** 客户端设备类型 1:Android ios:Ios */
    private String platform_os = "1";
    /** 通信提供商编号*/
    private String operationcode;
    /** 手机型号 */
    private String phone_model;
    /** 系统版本号*/
    private String sys_version;
    /** x坐标 */
    private String x_code;
    /** y坐标 */
    private String y_code;
    /** 来源*/
    private String reg_from;
    /** mac*/
    private String mac;

    public String getDevice_id() {
        return device_id;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getOperationcode() {
        return operationcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public String getPlatform_os() {
        return platform_os;
    }

    public String getReg_from() {
        return reg_from;
    }

    public String getSn() {
        return sn;
    }

    public String getSys_version() {
        return sys_version;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getX_code() {
        return x_code;
    }

    public String getY_code() {
        return y_code;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOperationcode(String operationcode) {
        this.operationcode = operationcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setPlatform_os(String platform_os) {
        this.platform_os = platform_os;
    }

    public void setReg_from(String reg_from) {
        this.reg_from = reg_from;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setX_code(String x_code) {
        this.x_code = x_code;
    }

    public void setY_code(String y_code) {
        this.y_code = y_code;
    }

    /**
     * Output has the form {"data":{...}}. An example fragment is {"data":{"user_id":"7",...}}.
     */
    public String toJsonString(){
        return "{\"data\":{"+toString()+"}}";
    }

    /**
     * Values are joined as text. A null field appears as the four characters null inside quotes,
     * for example "sn":"null". reg_from and mac are not written, so the output has thirteen keys
     * ending with y_code.
     */
    @Override
    public String toString() {
        return "\"user_id\":\"" + getUser_id() +
                "\",\"device_id\":\"" + getDevice_id() +
                "\",\"sn\":\"" + getSn() +
                "\",\"imsi\":\"" + getImsi() +
                "\",\"imei\":\"" + getImei() +
                "\",\"phone\":\"" + getPhone() +
                "\",\"url\":\"" + getUrl() +
                "\",\"platform_os\":\"" + getPlatform_os() +
                "\",\"operationcode\":\"" + getOperationcode() +
                "\",\"phone_model\":\"" + getPhone_model() +
                "\",\"sys_version\":\"" + getSys_version() +
                "\",\"x_code\":\"" + getX_code() +
                "\",\"y_code\":\"" + getY_code() + "\"";
    }
}
