/*
 * Optionally carries a MyCircle. The one-argument constructor sets it, while the no-argument
 * constructor leaves getMyCircle returning null.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;

/**
 * 更新我的圈子Event
 */
public class UpdateMyCircleEvent {
    //更新我的圈子的bean
    private MyCircle myCircle;

    public UpdateMyCircleEvent(MyCircle myCircle) {
        this.myCircle = myCircle;
    }

    public UpdateMyCircleEvent() {

    }

    public MyCircle getMyCircle() {
        return myCircle;
    }
}
