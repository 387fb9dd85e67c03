/*
 * Sets the package-visible authComponent field of LogoutServiceImpl. injectMembers draws a
 * LoginRepository from the provider at each call and hands it to the static injectAuthComponent,
 * which assigns the field directly.
 */
package com.garlevel.app.auth.service.logout;

import com.garlevel.app.auth.login3.LoginRepository;

import dagger.MembersInjector;

public final class LogoutServiceImpl_MembersInjector implements MembersInjector<LogoutServiceImpl> {
  private final javax.inject.Provider<LoginRepository> authComponentProvider;

  public LogoutServiceImpl_MembersInjector(javax.inject.Provider<LoginRepository> authComponentProvider) {
    this.authComponentProvider = authComponentProvider;
  }

  @Override
  public void injectMembers(LogoutServiceImpl instance) {
    injectAuthComponent(instance, authComponentProvider.get());
  }

  public static void injectAuthComponent(LogoutServiceImpl instance,
      LoginRepository authComponent) {
    instance.authComponent = authComponent;
  }
}
