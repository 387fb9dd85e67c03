/*
 * Wraps the module's provideView in a Dagger Factory. The component calls the static
 * proxyProvideView directly, which throws NullPointerException with the given message when the
 * module holds a null view.
 */
package com.garlevel.app.healthmanage.devices.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntelligentDeviceListViewFactory implements Factory<IntelligentDeviceListContract.DeviceListView> {
  private IntelligentDeviceListModule module;

  public IntelligentDeviceListViewFactory(IntelligentDeviceListModule module) {
    this.module = module;
  }

  /**
   * get and getView both delegate to the static check, so every path rejects a null view.
   */
  public IntelligentDeviceListContract.DeviceListView getView() {
    return proxyProvideView(module);
  }

  @Override
  public IntelligentDeviceListContract.DeviceListView get() {
    return getView();
  }

  public static IntelligentDeviceListContract.DeviceListView proxyProvideView(IntelligentDeviceListModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
