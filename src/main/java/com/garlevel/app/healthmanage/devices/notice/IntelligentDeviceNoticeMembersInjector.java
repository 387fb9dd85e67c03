/*
 * Writes the presenter directly into the activity's package-private field, so this class must stay
 * in the activity's package; injectMembers leaves the activity untouched.
 */
package com.garlevel.app.healthmanage.devices.notice;

public final class IntelligentDeviceNoticeMembersInjector implements dagger.MembersInjector<IntelligentDeviceNoticeActivity> {
  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(IntelligentDeviceNoticeActivity instance) {
  }

  public static void injectPresenter(
      IntelligentDeviceNoticeActivity instance, IntelligentDeviceNoticePresenter presenter) {
    instance.presenter = presenter;
  }
}
