/*
 * Holds the parameters of one ad request as a plain mutable bean. Each private field has exactly
 * one getter and one setter, which store and return the value unchanged with no validation,
 * defaults or derived values. A caller fills it field by field and later reads the same values
 * back, so nothing here checks that a field has been set before it is used.
 */
package com.melritix.health.ad.uniformMelritix.bean;

/**
 * 广告请求 参数
 */

public class UniformRequestInfo {


    /**
     * adtype and the other int fields (os, carrier, conn, devicetype, height, width and the rest)
     * start at 0, so an unset value reads the same as an explicit 0; String fields stay null until
     * set.
     */
    private int adtype;
    private String brand;
    private int os;
    private String uuid;
    private String model;
    private String anid;
    private String pkgname;
    private String appname;
    private int height;
    /**
     * Lon and Lat are kept as strings, so whatever text the caller supplies is stored as is,
     * unparsed and unchecked for range or format.
     */
    private String Lon;
    private int carrier;
    private String density;
    private String Lat;
    private String osv;
    private String ua;
    private String ip;
    private int conn;
    private int width;
    private int devicetype;
    private String adid;
    private String mac;
    private int ph;
    private int trq;
    private int pw;


    public String getAdid() {
        return adid;
    }

    public int getAdtype() {
        return adtype;
    }

    public String getAnid() {
        return anid;
    }

    public String getAppname() {
        return appname;
    }

    public String getBrand() {
        return brand;
    }

    public int getCarrier() {
        return carrier;
    }

    public int getConn() {
        return conn;
    }

    public String getDensity() {
        return density;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public int getHeight() {
        return height;
    }

    public String getIp() {
        return ip;
    }

    public String getLat() {
        return Lat;
    }

    public String getLon() {
        return Lon;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public int getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public int getPh() {
        return ph;
    }

    public String getPkgname() {
        return pkgname;
    }

    public int getPw() {
        return pw;
    }

    public int getTrq() {
        return trq;
    }

    public String getUa() {
        return ua;
    }

    public String getUuid() {
        return uuid;
    }

    public int getWidth() {
        return width;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setAnid(String anid) {
        this.anid = anid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(int carrier) {
        this.carrier = carrier;
    }

    public void setConn(int conn) {
        this.conn = conn;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * The field is capitalized and the parameter is not, so the parameter does not shadow it and
     * the plain assignment reaches the field without this.; setLon works the same way.
     */
    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLon(String lon) {
        Lon = lon;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPh(int ph) {
        this.ph = ph;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setPw(int pw) {
        this.pw = pw;
    }

    public void setTrq(int trq) {
        this.trq = trq;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
