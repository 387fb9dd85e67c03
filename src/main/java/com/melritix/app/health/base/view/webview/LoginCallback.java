package com.melritix.app.health.base.view.webview;

import com.melritix.health.api.modules.user.bean.User;

/**
 * Told the signed-in user once a login started from a web page has finished.
 */
public interface LoginCallback {
    void call(User user);
}
