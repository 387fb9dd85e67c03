/*
 * Exposes WxApiModule's view as a Dagger factory. The component calls the static form directly.
 * Each path ends in a null check that throws when the module holds no view.
 */
package com.garlevel.app.wxapi;

public final class WxApiModule_ProvideViewFactory implements dagger.internal.Factory<BannerContract.View2> {
  private WxApiModule module;

  public WxApiModule_ProvideViewFactory(WxApiModule module) {
    this.module = module;
  }

  public static BannerContract.View2 provideView(WxApiModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public BannerContract.View2 provideView() {
    return provideView(module);
  }

  @Override
  public BannerContract.View2 get() {
    return provideView();
  }
}
