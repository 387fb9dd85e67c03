/*
 * Fetches the signed-in user's extra profile data and hands it to a callback.
 */
package com.garlevel.app.auth.service.doafterlogin;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GetUserExtraInfoService extends IProvider {

    void getUserExtraInfo(UserInfoCallback callback);
}
