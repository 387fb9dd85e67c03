/*
 * Holds three Boolean flags for speed, recreation and hospital, set only through the
 * three-argument constructor and read through getters.
 */
package com.garlevel.app.event;

/**
 * @description 首页引导事件
 */
public class HomeGuideEvent {
    private Boolean mIsShowSpeed;
    private Boolean mIsShowRecreation;
    private Boolean mIsShowHospital;

    public Boolean getIsShowSpeed() {
        return mIsShowSpeed;
    }


    public Boolean getIsShowRecreation() {
        return mIsShowRecreation;
    }


    public Boolean getIsShowHospital() {
        return mIsShowHospital;
    }

    /**
     * The no-arg form leaves all three flags null, so unboxing a getter result to boolean throws
     * NullPointerException.
     */
    public HomeGuideEvent() {
    }

    public HomeGuideEvent(Boolean isShowSpeed, Boolean isShowRecreation, Boolean isShowHospital) {
        mIsShowSpeed = isShowSpeed;
        mIsShowRecreation = isShowRecreation;
        mIsShowHospital = isShowHospital;
    }
}
