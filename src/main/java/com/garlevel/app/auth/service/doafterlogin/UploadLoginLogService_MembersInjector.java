/*
 * Sets the package-visible authComponent field of UploadLoginLogService. injectMembers takes a
 * LoginRepository from the provider at each call and passes it to the static injectAuthComponent,
 * which writes the field directly and replaces any earlier value.
 */
package com.garlevel.app.auth.service.doafterlogin;

import com.garlevel.app.auth.login3.LoginRepository;

import dagger.MembersInjector;

public final class UploadLoginLogService_MembersInjector implements MembersInjector<UploadLoginLogService> {
  private final javax.inject.Provider<LoginRepository> authComponentProvider;

  public UploadLoginLogService_MembersInjector(javax.inject.Provider<LoginRepository> authComponentProvider) {
    this.authComponentProvider = authComponentProvider;
  }

  @Override
  public void injectMembers(UploadLoginLogService instance) {
    injectAuthComponent(instance, authComponentProvider.get());
  }

  public static void injectAuthComponent(UploadLoginLogService instance,
      LoginRepository authComponent) {
    instance.authComponent = authComponent;
  }
}
