/*
 * Supplies the detail screen's device from IntelligentDeviceDetailModule. The component calls the
 * static proxyProvideDevice directly, and get delegates to it.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import com.garlevel.app.healthmanage.bean.IntelligentDevice;

public final class IntelligentDeviceFactory implements dagger.internal.Factory<IntelligentDevice> {
  private IntelligentDeviceDetailModule module;

  public IntelligentDeviceFactory(IntelligentDeviceDetailModule module) {
    this.module = module;
  }

  @Override
  public IntelligentDevice get() {
    return proxyProvideDevice(module);
  }

  /** Proxies {@link IntelligentDeviceDetailModule#provideDevice()}. */
  public static IntelligentDevice proxyProvideDevice(IntelligentDeviceDetailModule instance) {
    // A device extra missing from the intent arrives here as null and throws NullPointerException
    // with this message.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
