package com.melritix.app.health.base.event;

/**
 * 网络状态改变: the library's name for the app's network event, so subscribers of either name receive it.
 */
public class NetworkStatusChangeEvent extends com.garlevel.app.event.NetworkStatusChangeEvent {

}
