/*
 * Supplies the detail screen's view from IntelligentDeviceDetailModule and rejects null. The
 * component calls proxyProvideView directly, and get delegates to it.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

public final class IntelligentDeviceDetailViewFactory implements dagger.internal.Factory<IntelligentDeviceDetailContract.View2> {
  private IntelligentDeviceDetailModule module;

  public IntelligentDeviceDetailViewFactory(IntelligentDeviceDetailModule module) {
    this.module = module;
  }

  @Override
  public IntelligentDeviceDetailContract.View2 get() {
    return proxyProvideView(module);
  }

  /** Proxies {@link IntelligentDeviceDetailModule#provideView()}. */
  public static IntelligentDeviceDetailContract.View2 proxyProvideView(
      IntelligentDeviceDetailModule instance) {
    // A null view from the module throws NullPointerException with this message before the
    // presenter is built.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
