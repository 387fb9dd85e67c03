package com.garlevel.app.event;

/**
 * @description 能够通知，放大器用户信息，静态数据等
 */
public class LoginSuccessNotifyEvent {

}
