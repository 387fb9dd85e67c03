package com.garlevel.app.auth.data;

import com.garlevel.app.auth.login3.LoginApi;
import com.garlevel.app.auth.login3.LoginRepository;
import com.garlevel.app.common.http.Api;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the login API (Retrofit, apiType 2) and its repository to the login screen and the
 * auth services.
 */
@dagger.Module
public class LoginModule {

    @Singleton
    @Provides
    public LoginApi provideLoginApi() {
        return Api.initService(LoginApi.class, 2);
    }

    @Singleton
    @Provides
    public LoginRepository provideLoginRepository(LoginApi loginApi) {
        return new LoginRepository(loginApi);
    }
}
