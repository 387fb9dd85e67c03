/*
 * Builds an AddressAddPresenter from a view provider and a data-manager provider. get makes a new
 * presenter on every call, fetching both dependencies from their providers each time. newInstance
 * takes the dependencies directly.
 */
package com.garlevel.app.common.address.add;

import com.garlevel.app.common.CommonDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressAddPresenter_Factory implements Factory<AddressAddPresenter> {
  private final Provider<AddressAddContract.View> viewProvider;

  private final Provider<CommonDataManager> dataManagerProvider;

  public AddressAddPresenter_Factory(
      Provider<AddressAddContract.View> viewProvider,
      Provider<CommonDataManager> dataManagerProvider) {
    this.viewProvider = viewProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AddressAddPresenter get() {
    return new AddressAddPresenter(viewProvider.get(), dataManagerProvider.get());
  }

  public static AddressAddPresenter_Factory create(
      Provider<AddressAddContract.View> viewProvider,
      Provider<CommonDataManager> dataManagerProvider) {
    return new AddressAddPresenter_Factory(viewProvider, dataManagerProvider);
  }

  public static AddressAddPresenter newInstance(
      AddressAddContract.View view, CommonDataManager dataManager) {
    return new AddressAddPresenter(view, dataManager);
  }
}
