/*
 * Event storing an int status in a static field; the Status enum lists three states, but the field
 * holds a plain int.
 */
package com.garlevel.app.event;

public class MelriTixWiFiEvent {

    public enum Status{
        NOT_MELRITIX,//不是指定的wifi
        NOT_SPEED_UP,//未加速
        SPEED_UP//加速
    }

    private static int status;

    private static boolean mIsShowDust;

    public static void setmIsShowDust(boolean isShowDust) {
        mIsShowDust = isShowDust;
    }

    public static int getStatus() {
        return status;
    }

    /**
     * Writes the shared static status, replacing any earlier value.
     */
    public MelriTixWiFiEvent(int status) {
        this.status = status;
    }
}
