/*
 * Carries a single int state fixed at construction; the no-arg constructor leaves it 0.
 */
package com.garlevel.app.event;

/**
 * 首页主界面右上方状态控制
 */
public class HomeTitlRightEvent {
    private int state;

    public int getState() {
        return state;
    }

    public HomeTitlRightEvent() {

    }

    public HomeTitlRightEvent(int state) {
        this.state = state;
    }
}
