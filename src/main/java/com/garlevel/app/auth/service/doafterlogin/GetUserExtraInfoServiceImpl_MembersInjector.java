/*
 * Sets the package-visible authComponent field of GetUserExtraInfoServiceImpl. injectMembers takes
 * a LoginRepository from the provider at each call and passes it to the static
 * injectAuthComponent, which can also be called directly. That method overwrites whatever the
 * field held before.
 */
package com.garlevel.app.auth.service.doafterlogin;

import com.garlevel.app.auth.login3.LoginRepository;

import dagger.MembersInjector;

public final class GetUserExtraInfoServiceImpl_MembersInjector implements MembersInjector<GetUserExtraInfoServiceImpl> {
  private final javax.inject.Provider<LoginRepository> authComponentProvider;

  public GetUserExtraInfoServiceImpl_MembersInjector(javax.inject.Provider<LoginRepository> authComponentProvider) {
    this.authComponentProvider = authComponentProvider;
  }

  @Override
  public void injectMembers(GetUserExtraInfoServiceImpl instance) {
    injectAuthComponent(instance, authComponentProvider.get());
  }

  public static void injectAuthComponent(GetUserExtraInfoServiceImpl instance,
      LoginRepository authComponent) {
    instance.authComponent = authComponent;
  }
}
