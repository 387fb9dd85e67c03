/*
 * Builds a LoginRepository from a LoginModule and a LoginApi provider. It asks the provider for a
 * LoginApi on every get().
 */
package com.garlevel.app.auth.login3;

import com.garlevel.app.auth.data.LoginModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRepositoryFactory implements Factory<LoginRepository> {
    private final LoginModule module;
    private final Provider<LoginApi> loginApiProvider;

    public LoginRepositoryFactory(LoginModule module, Provider<LoginApi> loginApiProvider) {
        this.module = module;
        this.loginApiProvider = loginApiProvider;
    }

    @Override
    public LoginRepository get() {
        // The provider is asked again on every get(). Whether the same LoginApi comes back depends
        // on that provider, not on this class.
        return proxyProvideLoginRepository(module, loginApiProvider.get());
    }

    public static LoginRepository proxyProvideLoginRepository(LoginModule instance, LoginApi loginApi) {
        // A null from provideLoginRepository is turned into a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(instance.provideLoginRepository(loginApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LoginRepositoryFactory create(LoginModule module, Provider<LoginApi> loginApiProvider) {
        return new LoginRepositoryFactory(module, loginApiProvider);
    }
}
