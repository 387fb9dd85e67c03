package com.garlevel.app.healthmanage.devices.notice;

public final class IntelligentDeviceNoticeMembersInjector implements dagger.a<IntelligentDeviceNoticeActivity> {
  public static void injectPresenter(
      IntelligentDeviceNoticeActivity instance, IntelligentDeviceNoticePresenter presenter) {
    // Writes the package-private field directly, so the presenter field must not become private.
    instance.presenter = presenter;
  }
}
