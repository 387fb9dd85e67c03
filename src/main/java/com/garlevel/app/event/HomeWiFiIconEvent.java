/*
 * Wraps one Boolean icon flag; after the no-arg constructor, ismWiFiIconShow returns null rather
 * than false.
 */
package com.garlevel.app.event;

/**
 * @description 首页WiFi图标显示事件
 */
public class HomeWiFiIconEvent {
    private Boolean mWiFiIconShow;

    public HomeWiFiIconEvent() {
    }

    public HomeWiFiIconEvent(Boolean wiFiIconShow) {
        mWiFiIconShow = wiFiIconShow;
    }

    public Boolean ismWiFiIconShow() {
        return mWiFiIconShow;
    }
}
