/*
 * Empty marker event, posted after a successful withdrawal to trigger fortune refreshes.
 */
package com.melritix.app.health.lottery.event;

/**
 * Desc: 提现请求后生成的事件，用于触发刷新我的财富列表
 */
public class WithDrawEvent {

    public WithDrawEvent() {
    }
}
