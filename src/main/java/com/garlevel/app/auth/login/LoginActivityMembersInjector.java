package com.garlevel.app.auth.login;

public final class LoginActivityMembersInjector
    implements dagger.MembersInjector<LoginActivity> {

  /**
   * Assigns the field directly, so LoginActivity.presenter must not be private.
   */
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
