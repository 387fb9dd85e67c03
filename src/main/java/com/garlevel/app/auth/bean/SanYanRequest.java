/*
 * Carries eight string values (access token, app id, device, randoms, sign, telecom, timestamp and
 * version) as a plain mutable bean with one getter and one setter per field. Nothing is validated,
 * trimmed or combined, so each getter returns exactly what was last set, or null if its setter was
 * never called.
 */
package com.garlevel.app.auth.bean;

public class SanYanRequest {
    private String accessToken;
    private String appId;
    private String device;
    private String randoms;
    private String sign;
    private String telecom;
    /**
     * Held as a String, so no parsing or range check happens and any format the caller supplies
     * passes through unchanged.
     */
    private String timestamp;
    private String version;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getDevice() {
        return device;
    }

    public String getRandoms() {
        return randoms;
    }

    public String getSign() {
        return sign;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setRandoms(String randoms) {
        this.randoms = randoms;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
