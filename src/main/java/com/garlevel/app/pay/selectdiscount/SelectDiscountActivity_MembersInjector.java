/*
 * Sets the activity's package-private presenter field: injectMembers takes a presenter from the
 * provider, while DaggerSelectDiscountComponent calls the static injectPresenter directly with a
 * presenter it built itself.
 */
package com.garlevel.app.pay.selectdiscount;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDiscountActivity_MembersInjector implements MembersInjector<SelectDiscountActivity> {
  private final Provider<SelectDiscountPresenter> presenterProvider;

  public SelectDiscountActivity_MembersInjector(Provider<SelectDiscountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SelectDiscountActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SelectDiscountActivity instance, SelectDiscountPresenter presenter) {
    instance.presenter = presenter;
  }
}
