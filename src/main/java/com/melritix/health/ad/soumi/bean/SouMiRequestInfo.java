/*
 * Holds the values of one SouMi ad request as plain fields, each read and written through its own
 * getter and setter, with no other behaviour. Setters store exactly what they are given: nothing
 * is checked, trimmed or converted, so the caller must supply each value in the form the receiving
 * side expects. The int fields read as 0 and every String field reads as null until set, so a
 * reader cannot tell an unset int from an explicit 0. The class has no locking, so filling one
 * instance on one thread while another reads it gives no ordering guarantee.
 */
package com.melritix.health.ad.soumi.bean;

public class SouMiRequestInfo {
    private int adslottype;//广告位类型
    private int apiver;//协议和当前广告请求接口的版本
    private String connecttype;//网络连接类型
    private String ips;//设备登录的IP
    private String imei;//国际移动设备识别码/移动用户识别码
    private String dmanufacturer;//设备制造商
    private String devicename;//设备型号
    private String dversion;//设备系统版本
    /**
     * Kept as a String rather than java.util.UUID, so any text is accepted and nothing is parsed.
     */
    private String uuid;//设备唯一标识号
    private String macadd;//设备的mac地址
    private String wifissid;//WiFi名称
    private String wifibssid;//WiFi的BSSID
    /**
     * Unlike the other fields, this one is camel-cased, and its accessors follow the JavaBean
     * pattern as getSimName and setSimName, so bean-based serializers see the property as simName.
     */
    private String simName;//用户运营商名称
    private String countrycode;//用户地区信息
    private String simcountryiso;//SIM卡国家代码
    /**
     * Stored as a String, so any leading zeros in an operator number survive as given, which they
     * would not in an int.
     */
    private String simnetworkoperator;//如：46000,行业网络运营商编号
    /**
     * Holds whole numbers only, so a caller with a fractional density must round or truncate it
     * before calling setScreendensity.
     */
    private int screendensity;//屏幕dpi
    private String dlanguage;//系统国际和地区
    private String pkgname;//App的包名
    private String appversion;//App版本名称
    private int screentype;//屏幕类型
    private String appid;//App的ID
    /**
     * Width and height are bare ints with no unit or link to the device screen, and zero or
     * negative values are stored as given.
     */
    private int width;//广告需求的宽
    private int height;//广告需求的高

    public int getAdslottype() {
        return adslottype;
    }

    public void setAdslottype(int adslottype) {
        this.adslottype = adslottype;
    }

    public int getApiver() {
        return apiver;
    }

    public void setApiver(int apiver) {
        this.apiver = apiver;
    }

    public String getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(String connecttype) {
        this.connecttype = connecttype;
    }

    public String getIps() {
        return ips;
    }

    public void setIps(String ips) {
        this.ips = ips;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDmanufacturer() {
        return dmanufacturer;
    }

    public void setDmanufacturer(String dmanufacturer) {
        this.dmanufacturer = dmanufacturer;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDversion() {
        return dversion;
    }

    public void setDversion(String dversion) {
        this.dversion = dversion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMacadd() {
        return macadd;
    }

    public void setMacadd(String macadd) {
        this.macadd = macadd;
    }

    public String getWifissid() {
        return wifissid;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }

    public String getWifibssid() {
        return wifibssid;
    }

    public void setWifibssid(String wifibssid) {
        this.wifibssid = wifibssid;
    }

    public String getSimName() {
        return simName;
    }

    public void setSimName(String simName) {
        this.simName = simName;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getSimcountryiso() {
        return simcountryiso;
    }

    public void setSimcountryiso(String simcountryiso) {
        this.simcountryiso = simcountryiso;
    }

    public String getSimnetworkoperator() {
        return simnetworkoperator;
    }

    public void setSimnetworkoperator(String simnetworkoperator) {
        this.simnetworkoperator = simnetworkoperator;
    }

    public int getScreendensity() {
        return screendensity;
    }

    public void setScreendensity(int screendensity) {
        this.screendensity = screendensity;
    }

    public String getDlanguage() {
        return dlanguage;
    }

    public void setDlanguage(String dlanguage) {
        this.dlanguage = dlanguage;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public int getScreentype() {
        return screentype;
    }

    public void setScreentype(int screentype) {
        this.screentype = screentype;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
