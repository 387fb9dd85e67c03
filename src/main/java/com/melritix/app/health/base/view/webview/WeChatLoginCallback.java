package com.melritix.app.health.base.view.webview;

/**
 * Told the WeChat authorisation result (null when it timed out).
 */
public interface WeChatLoginCallback {
    void call(Object data);
}
