/*
 * Carries the device description that ExchangeAdView fills and serializes with fastjson into a
 * request string. Each field is a plain property. fastjson derives the JSON keys from the getter
 * names, so the underscore names appear unchanged in the output.
 */
package com.melritix.health.ad.exchange.bean;

public class ExchangeDeviceInfo {
    private String identify_type;
    private String udid;
    private String android_id;
    private String mac;
    private String vendor;
    private String model;
    private int os;
    private String os_version;
    /**
     * ExchangeAdView sets this from NetworkUtils2: 1 for wifi, 2, 3 or 4 for 2g, 3g or 4g, and 0
     * otherwise.
     */
    private int network;
    /**
     * This is 0 when none of the PhoneInfo carrier checks matches. Otherwise it is 1, 3 or 2, set
     * by the first check that does match.
     */
    private int operator;
    /**
     * Width and height hold the default display's size as read through ScreenUtils2, not the size
     * of the ad slot.
     */
    private int width;
    private int height;
    /**
     * Density is kept as text: ExchangeAdView stores String.valueOf of the ScreenUtils2 density
     * value.
     */
    private String density;

    public String getAndroid_id() {
        return android_id;
    }

    public String getDensity() {
        return density;
    }

    public int getHeight() {
        return height;
    }

    public String getIdentify_type() {
        return identify_type;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public int getNetwork() {
        return network;
    }

    public int getOperator() {
        return operator;
    }

    public int getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getUdid() {
        return udid;
    }

    public String getVendor() {
        return vendor;
    }

    public int getWidth() {
        return width;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIdentify_type(String identify_type) {
        this.identify_type = identify_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
