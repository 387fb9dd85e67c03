/*
 * Sets the activity's package-private mPresenter field. injectMembers takes one presenter from the
 * provider on each call, while the static injectMPresenter takes a presenter directly, which is
 * how DaggerAddressAddComponent calls it.
 */
package com.garlevel.app.common.address.add;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressAddActivity_MembersInjector implements MembersInjector<AddressAddActivity> {
  private final Provider<AddressAddPresenter> mPresenterProvider;

  public AddressAddActivity_MembersInjector(Provider<AddressAddPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddressAddActivity> create(Provider<AddressAddPresenter> mPresenterProvider) {
    return new AddressAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddressAddActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AddressAddActivity instance, AddressAddPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
