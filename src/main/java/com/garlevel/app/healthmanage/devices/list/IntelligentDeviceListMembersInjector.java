/*
 * Assigns the presenter straight into the activity's package-private field, which works only
 * because both classes share this package; injectMembers itself sets nothing.
 */
package com.garlevel.app.healthmanage.devices.list;

public final class IntelligentDeviceListMembersInjector implements dagger.MembersInjector<IntelligentDeviceListActivity> {
  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(IntelligentDeviceListActivity instance) {
  }

  public static void injectPresenter(
      IntelligentDeviceListActivity instance, IntelligentDeviceListPresenter presenter) {
    instance.presenter = presenter;
  }
}
