/*
 * Dagger factory for the notice view. The component calls the static proxyProvideView, which
 * rejects a null view from the module with a NullPointerException carrying the message shown. get
 * and getView route through the same check.
 */
package com.garlevel.app.healthmanage.devices.notice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntelligentDeviceNoticeViewFactory implements Factory<IntelligentDeviceNoticeContract.DeviceNoticeView> {
  private IntelligentDeviceNoticeModule module;

  public IntelligentDeviceNoticeViewFactory(IntelligentDeviceNoticeModule module) {
    this.module = module;
  }

  public IntelligentDeviceNoticeContract.DeviceNoticeView getView() {
    return proxyProvideView(module);
  }

  @Override
  public IntelligentDeviceNoticeContract.DeviceNoticeView get() {
    return getView();
  }

  public static IntelligentDeviceNoticeContract.DeviceNoticeView proxyProvideView(IntelligentDeviceNoticeModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
