/*
 * Defines a generic event object that pairs an integer code and an integer type, drawn from the
 * constants below, with a payload of any type. The static factory sets only the payload, so
 * callers assign code and type afterwards.
 */
package com.talbetix.imchat.rxBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件类
 */

public class Events<T> {
    /**
     * 事件code
     */
    //添加消息
    public static final int CODE_ADD_MESSAGE = 101;
    //重发消息
    public static final int CODE_RESEND = 102;
    //批量添加消息
    public static final int CODE_ADD_MESSAGE_LIST = 103;
    // 消息点击
    public static final int CODE_MSG_CLICK = 200;
    // 消息长按
    public static final int CODE_MSG_LONG_CLICK = 201;
    // 头像点击
    public static final int CODE_HEAD_CLICK = 202;
    // 头像长按
    public static final int CODE_HEAD_LONG_CLICK = 203;
    // 消息中的链接跳转
    public static final int CODE_MSG_LINK_CLICK = 204;
    // 录音发送
    public static final int CODE_RECORD_SOUND = 211;
    // 关闭底部菜单
    public static final int CODE_CLOSE_MENU = 212;
    // 底部菜单按钮点击
    public static final int CODE_MENU_CLICK = 213;
    // 录音状态变化
    public static final int CODE_RECORD_STATE_CHANGE = 214;
    // @人
    public static final int CODE_AT_PERSON = 221;
    // @back
    public static final int CODE_AT_BACK = 222;

    /**
     * 事件类型
     */
    // 消息类型
    public static final int TYPE_MESSAGE = 1;
    // 视图类型
    public static final int TYPE_VIEW = 2;

    /**
     * Stays 0 after setContent, and no CODE_ constant uses 0, until the caller assigns a code.
     */
    public int code;

    /**
     * Also 0 until assigned; the type constants defined here are 1 and 2.
     */
    public int type;

    public T content;

    public static <O> Events<O> setContent(O content) {
        Events<O> event = new Events<>();
        event.content = content;
        return event;
    }

    /**
     * Declares its own T, hiding the class's T, so the cast is unchecked. The caller's target type
     * decides the result, and a mismatch throws ClassCastException where the result is assigned.
     */
    public <T> T getContent() {
        return (T) content;
    }

    /**
     * Source retention means the annotation is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
    }
}
