/*
 * Sets the activity's presenter field, which is package-private so that this class in the same
 * package can assign it directly.
 */
package com.garlevel.app.healthmanage.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyServiceActivity_MembersInjector implements MembersInjector<MyServiceActivity> {

  private final Provider<MyServicePresenter> presenterProvider;

  public MyServiceActivity_MembersInjector(Provider<MyServicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyServiceActivity instance) {
    // DaggerMyServiceComponent does not use this provider path; it calls injectPresenter with a
    // presenter it builds itself.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyServiceActivity instance, MyServicePresenter presenter) {
    instance.presenter = presenter;
  }
}
