package com.melritix.app.health.base.event;

import com.garlevel.app.event.LogoutSucessEvent;

/**
 * 登出成功: the library's name for the app's logout event, so subscribers of either name receive it.
 */
public class LogoutSuccessEvent extends LogoutSucessEvent {

}
