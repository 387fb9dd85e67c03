/*
 * Holds five string fields with getters and setters, used as a request body. Every field starts as
 * null until a caller sets it.
 */
package com.garlevel.app.common.bean;

/**
 * 上传设备信息 (app/login/uploadDevice) 的请求体
 */
public class DeviceInfoRequest {

    /**
     * Every field is a plain String with no checks. Values are stored exactly as passed.
     */
    private String imsi;
    private String ip;
    private String miRegid;
    private String osVersion;
    private String phoneModel;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMiRegid() {
        return miRegid;
    }

    public void setMiRegid(String miRegid) {
        this.miRegid = miRegid;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
