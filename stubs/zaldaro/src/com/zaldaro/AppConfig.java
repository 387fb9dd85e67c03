// Stand-in for the live-TV SDK (com.zaldaro, not served): the app's keys for the SDK (none are set here).
package com.zaldaro;

public class AppConfig {
    private final String appId;
    private final String appKey;
    private final String appSecret;

    public AppConfig(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
