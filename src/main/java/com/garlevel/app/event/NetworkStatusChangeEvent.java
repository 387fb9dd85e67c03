package com.garlevel.app.event;

/**
 * @description 网络状态改变事件
 */
public class NetworkStatusChangeEvent {

}
