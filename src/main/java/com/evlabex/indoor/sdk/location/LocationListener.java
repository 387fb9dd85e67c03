package com.evlabex.indoor.sdk.location;

/**
 * 定位回调，通过 LocateAgent#registerLocationListener(LocationListener) 注册
 */
public interface LocationListener {
    /**
     * Status codes for onResult: only 0 means success, and every failure is negative.
     */
    int LOCATE_SUCCESS = 0;
    int LOCATE_FORCE_FAILURE = -1;
    int LOCATE_UNKNOWN_ERROR = -255;

    /**
     * {@link #LOCATE_SUCCESS} 代表定位成功<br>
     * {@link #LOCATE_UNKNOWN_ERROR} 代表未知错误<br>
     * {@link #LOCATE_FORCE_FAILURE} 代表定位失败<br>
     *
     * @param status   状态码
     * @param location 位置信息
     */
    void onResult(int status, Location location);
}
