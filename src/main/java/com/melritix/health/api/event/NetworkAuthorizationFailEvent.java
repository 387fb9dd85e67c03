package com.melritix.health.api.event;

/**
 * 接口返回 401 (登录过期) 时通过 EventBus 发出的事件
 */
public class NetworkAuthorizationFailEvent {
}
