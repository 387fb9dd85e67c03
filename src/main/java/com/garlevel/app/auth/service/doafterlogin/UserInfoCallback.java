/*
 * Result of the extra-info lookup: either the merged user or an error message.
 */
package com.garlevel.app.auth.service.doafterlogin;

import com.melritix.health.api.modules.user.bean.User;

public interface UserInfoCallback {
    void onUserLoaded(User user);

    void onError(String error);
}
