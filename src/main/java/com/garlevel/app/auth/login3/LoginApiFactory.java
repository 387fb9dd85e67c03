/*
 * Hands out LoginApi from a LoginModule. It keeps no instance itself, so every get() calls
 * provideLoginApi again.
 */
package com.garlevel.app.auth.login3;

import com.garlevel.app.auth.data.LoginModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginApiFactory implements Factory<LoginApi> {
    private final LoginModule module;

    public LoginApiFactory(LoginModule module) {
        this.module = module;
    }

    @Override
    public LoginApi get() {
        return proxyProvideLoginApi(module);
    }

    public static LoginApiFactory create(LoginModule module) {
        return new LoginApiFactory(module);
    }

    public static LoginApi proxyProvideLoginApi(LoginModule instance) {
        // If provideLoginApi returns null, checkNotNull throws NullPointerException with this
        // message instead of passing null on.
        return Preconditions.checkNotNull(instance.provideLoginApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
