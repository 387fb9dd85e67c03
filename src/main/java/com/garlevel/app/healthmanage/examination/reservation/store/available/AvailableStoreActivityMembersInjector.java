/*
 * Sets the activity's presenter field: injectMembers takes a value from the provider, while the
 * static injectPresenter lets other wiring code assign the field directly.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableStoreActivityMembersInjector implements MembersInjector<AvailableStoreActivity> {
  private final Provider<AvailableStorePresenter> presenterProvider;

  public AvailableStoreActivityMembersInjector(Provider<AvailableStorePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AvailableStoreActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AvailableStoreActivity instance, AvailableStorePresenter presenter) {
    instance.presenter = presenter;
  }
}
