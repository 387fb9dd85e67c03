/*
 * Builds the shared Api client and attaches request headers taken from the device and the current
 * user session. Every getInitialize overload ends in one of two methods that call addHead just
 * before asking ApiImpl for the client, so each call reads the current account id and token.
 */
package com.melritix.app.health.base.manager;

import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.DeviceInfo;
import com.melritix.app.health.base.utils.ChannelUtils;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.utils.WifiConfig;
import com.melritix.health.api.Api;
import com.melritix.health.api.ApiImpl;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {

    public static void addHead() {
        // PhoneInfo is initialised with the application before the device fields below are read.
        PhoneInfo.getInstance().init(BaseApplication.getInstance());
        Map<String, String> map = new HashMap<>();
        map.put("sn", WifiConfig.getApSn());
        map.put("mac", DeviceInfo.getMacAddress());
        map.put("version", DeviceInfo.getAppVersion());
        map.put("os", "1");
        map.put("from", "1");
        map.put("deviceId", DeviceInfo.getDeviceUuid());
        map.put("qd", ChannelUtils.getChannel());
        // Account id and token are read from the session on every call, not cached here.
        map.put("uid", UserSessionHolder.getSession().getAccountId());
        map.put("token", UserSessionHolder.getSession().getToken());
        map.put("imei", DeviceInfo.getImei());
        ApiImpl.addHead(map);
    }

    public static Api getInitialize() {
        // Default chain: () -> (0) -> (0, false) -> (0, false, null) -> (0, true, false, null), so
        // the plain call uses timeout 0 with isPrintStackTrace on.
        return getInitialize(0);
    }

    public static Api getInitialize(boolean isPrintStackTrace) {
        // Passes the caller's stack-trace flag through; downloadFlag stays false.
        return getInitialize(0, isPrintStackTrace, false, null);
    }

    public static Api getInitialize(String UISign) {
        return getInitialize(0, UISign);
    }

    public static Api getInitialize(int connectTimeOut) {
        return getInitialize(connectTimeOut, false);
    }

    public static Api getInitialize(int connectTimeOut, String UISign) {
        addHead();
        // Uses ApiImpl's two-argument entry, which takes no stack-trace or download flag.
        return ApiImpl.getInitialize(connectTimeOut, UISign);
    }

    public static Api getInitialize(int connectTimeOut, boolean downloadFlag) {
        return getInitialize(connectTimeOut, downloadFlag, null);
    }

    public static Api getInitialize(int connectTimeOut, boolean downloadFlag, String UISign) {
        // Forces isPrintStackTrace to true; only getInitialize(boolean) and the four-argument form
        // can pass false.
        return getInitialize(connectTimeOut, true, downloadFlag, UISign);
    }

    public static Api getInitialize(int connectTimeOut, boolean isPrintStackTrace, boolean downloadFlag, String UISign) {
        addHead();
        return ApiImpl.getInitialize(connectTimeOut, isPrintStackTrace, downloadFlag, UISign);
    }
}
