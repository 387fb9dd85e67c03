/*
 * Dagger component that wires MainActivity's presenter. PushApi and InfoRepository are each
 * created once per component and reused. Each injection builds a new BannerPresenter from the
 * module's view and the shared repository. The Builder requires a WxApiModule and falls back to a
 * default InfoModule.
 */
package com.garlevel.app.wxapi;

import com.garlevel.app.info.InfoModule;
import com.garlevel.app.info.InfoRepository;
import com.garlevel.app.info.InfoRepositoryFactory;
import com.garlevel.app.info.PushApi;
import com.garlevel.app.info.PushApiFactory;

public final class DaggerWxApiComponent implements WxApiComponent {
  private javax.inject.Provider<PushApi> contextProvider;

  private javax.inject.Provider<InfoRepository> dataManagerProvider;

  private final WxApiModule module;

  private DaggerWxApiComponent(InfoModule appModuleParam, WxApiModule module) {

    this.module = module;

    initialize(appModuleParam, module);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final InfoModule appModuleParam, final WxApiModule module) {

    // DoubleCheck caches the first instance; the PushApi provider must be set before it is passed
    // to the repository factory below.
    this.contextProvider =
        dagger.internal.DoubleCheck.provider(PushApiFactory.create(appModuleParam));
    this.dataManagerProvider =
        dagger.internal.DoubleCheck.provider(
            InfoRepositoryFactory.create(appModuleParam, contextProvider));
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.injectMembers(instance, getBannerPresenter());
    return instance;
  }

  private BannerPresenter getBannerPresenter() {
    // The presenter is not cached, so each inject call yields a new one sharing the same
    // repository.
    return new BannerPresenter(WxApiModule_ProvideViewFactory.provideView(module), dataManagerProvider.get());
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  public static final class Builder {
    private InfoModule appModule;

    private WxApiModule wxModule;

    private Builder() {
    }

    public WxApiComponent build() {
      // No setter exists for this module, so a default instance is always used.
      if (appModule == null) {
        this.appModule = new InfoModule();
      }
      // Building fails here if wxApiModule was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(wxModule, WxApiModule.class);
      return new DaggerWxApiComponent(appModule, wxModule);
    }
    public Builder wxApiModule(WxApiModule wxModule) {
      // A null module is rejected at once rather than at build time.
      this.wxModule = dagger.internal.Preconditions.checkNotNull(wxModule);
      return this;
    }

  }
}
