/*
 * ARouter provider contract for signing out, either through the server or only on the device.
 */
package com.garlevel.app.auth.service.logout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.melritix.health.api.modules.user.bean.User;

public interface LogoutService extends IProvider {

    void logout(User user, LogoutCallback callback);

    void logoutLocal(LogoutCallback callback);
}
