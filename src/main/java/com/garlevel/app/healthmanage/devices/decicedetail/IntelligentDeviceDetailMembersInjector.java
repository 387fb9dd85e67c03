/*
 * Writes the detail activity's package-private presenter field. The component calls the static
 * injectPresenter directly, so injectMembers is not on the injection path.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

public final class IntelligentDeviceDetailMembersInjector implements dagger.MembersInjector<IntelligentDeviceDetailActivity> {
  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(IntelligentDeviceDetailActivity instance) {
  }

  public static void injectPresenter(IntelligentDeviceDetailActivity instance, IntelligentDeviceDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
