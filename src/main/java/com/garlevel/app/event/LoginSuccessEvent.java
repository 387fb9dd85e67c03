package com.garlevel.app.event;

/**
 * @description 登录成功
 */
public class LoginSuccessEvent {

}
