package com.melritix.app.health.base.event;

/**
 * WebView 加载 url 通知 Event
 */
public class WebUrlLoadNotifyEvent {
    /**
     * The URL is stored as given and is never checked or parsed.
     */
    private String url;

    public WebUrlLoadNotifyEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
