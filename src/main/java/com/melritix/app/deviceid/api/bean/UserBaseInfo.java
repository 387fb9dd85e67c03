/*
 * Holds the user id and device id returned by UserInfoApi's sync call; only getters are exposed.
 */
package com.melritix.app.deviceid.api.bean;

/**
 *  同步用户基础信息返回结果
 */

public class UserBaseInfo {

    UserBaseInfo() {}

    private String userId;

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }
}
