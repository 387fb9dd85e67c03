/*
 * Singleton component built on the data-layer LoginModule. Through three inject methods it
 * supplies a LoginRepository to GetUserExtraInfoServiceImpl, UploadLoginLogService and
 * LogoutServiceImpl.
 */
package com.garlevel.app.auth.service;

import com.garlevel.app.auth.data.LoginModule;
import com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoServiceImpl;
import com.garlevel.app.auth.service.doafterlogin.UploadLoginLogService;
import com.garlevel.app.auth.service.logout.LogoutServiceImpl;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { LoginModule.class })
public interface AuthServiceComponent {
    void injectUserExtraInfo(GetUserExtraInfoServiceImpl target);

    void injectUploadLoginLog(UploadLoginLogService target);

    void injectLogout(LogoutServiceImpl target);
}
