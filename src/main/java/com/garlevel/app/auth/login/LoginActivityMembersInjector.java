/*
 * Sets LoginActivity.presenter from a LoginPresenter provider. injectMembers takes a new
 * provider.get() on each call, while the static injectPresenter assigns a given presenter
 * directly.
 */
package com.garlevel.app.auth.login;

public final class LoginActivityMembersInjector
    implements dagger.MembersInjector<LoginActivity> {
  private final javax.inject.Provider<LoginPresenter> presenterProvider;

  public LoginActivityMembersInjector(javax.inject.Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
