package com.melritix.app.health.base.view.webview;

/**
 * Told when a screen opened for a web page has returned its result.
 */
public interface ResultCallback {
    void call();
}
