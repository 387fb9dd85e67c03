package com.garlevel.app.net.webviewbridge;

import com.melritix.health.api.modules.user.bean.User;

/**
 * Callback that receives the User involved when a login happens.
 */
public interface LoginListener {
    /**
     * called when login
     * @param user
     */
    void call(User user);
}
