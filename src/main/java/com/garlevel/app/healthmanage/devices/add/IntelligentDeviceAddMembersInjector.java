/*
 * Writes the activity's package-private presenter field. The component calls the static
 * injectPresenter directly and does not go through injectMembers.
 */
package com.garlevel.app.healthmanage.devices.add;

public final class IntelligentDeviceAddMembersInjector implements dagger.MembersInjector<IntelligentDeviceAddActivity> {
  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(IntelligentDeviceAddActivity instance) {
  }

  public static void injectPresenter(IntelligentDeviceAddActivity instance, IntelligentDeviceAddPresenter presenter) {
    instance.presenter = presenter;
  }
}
