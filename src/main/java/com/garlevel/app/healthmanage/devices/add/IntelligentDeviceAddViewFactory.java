/*
 * Supplies the add screen's view from IntelligentDeviceAddModule and rejects null. The component
 * calls proxyProvideView directly, and get delegates to it.
 */
package com.garlevel.app.healthmanage.devices.add;

public final class IntelligentDeviceAddViewFactory implements dagger.internal.Factory<IntelligentDeviceAddContract.View2> {
  private IntelligentDeviceAddModule module;

  public IntelligentDeviceAddViewFactory(IntelligentDeviceAddModule module) {
    this.module = module;
  }

  @Override
  public IntelligentDeviceAddContract.View2 get() {
    return proxyProvideView(module);
  }

  /** Proxies {@link IntelligentDeviceAddModule#provideView()}. */
  public static IntelligentDeviceAddContract.View2 proxyProvideView(
      IntelligentDeviceAddModule instance) {
    // A null view from the module throws NullPointerException with this message before it can
    // reach the presenter.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
