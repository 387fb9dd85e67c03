package com.garlevel.app.event;

/**
 * @description 登出成功通知事件
 */
public class LogoutSucessEvent {

}
