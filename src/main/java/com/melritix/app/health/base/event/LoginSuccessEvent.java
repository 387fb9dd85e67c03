package com.melritix.app.health.base.event;

/**
 * 登录成功: the library's name for the app's login event, so subscribers of either name receive it.
 */
public class LoginSuccessEvent extends com.garlevel.app.event.LoginSuccessEvent {

}
