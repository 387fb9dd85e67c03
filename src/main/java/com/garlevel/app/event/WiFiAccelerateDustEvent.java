/*
 * Holds one focus boolean, which stays false when built with the no-arg constructor.
 */
package com.garlevel.app.event;

/**
 * @description wifi加速遮盖显示事件
 */
public class WiFiAccelerateDustEvent {
    private boolean mIswFocus = false;

    public WiFiAccelerateDustEvent(){

    }
    public WiFiAccelerateDustEvent(boolean isFocus){
        mIswFocus = isFocus;
    }

    public boolean ismIswFocus() {
        return mIswFocus;
    }

}
