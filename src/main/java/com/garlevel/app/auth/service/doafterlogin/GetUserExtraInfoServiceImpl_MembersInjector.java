package com.garlevel.app.auth.service.doafterlogin;

import com.garlevel.app.auth.login3.LoginRepository;

import dagger.MembersInjector;

public final class GetUserExtraInfoServiceImpl_MembersInjector implements MembersInjector<GetUserExtraInfoServiceImpl> {
  /**
   * Writes the field directly, so authComponent must not become private.
   */
  public static void injectAuthComponent(GetUserExtraInfoServiceImpl instance,
      LoginRepository authComponent) {
    instance.authComponent = authComponent;
  }
}
