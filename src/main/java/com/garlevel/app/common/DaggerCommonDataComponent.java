/*
 * Component implementation that wires CommonDataModule's two provide methods into cached
 * providers. initialize wraps the CommonService factory in DoubleCheck first, because the
 * CommonDataManager factory takes that provider. As a result each object is built at most once per
 * component, and the manager uses the single service. Builder supplies a default module when none
 * is given, and create is shorthand for that.
 */
package com.garlevel.app.common;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommonDataComponent implements CommonDataComponent {
  private Provider<CommonService> provideCommonServiceProvider;

  private Provider<CommonDataManager> provideCommonDataManagerProvider;

  private DaggerCommonDataComponent(CommonDataModule commonDataModule) {
    initialize(commonDataModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CommonDataComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CommonDataModule commonDataModule) {
    this.provideCommonServiceProvider = DoubleCheck.provider(CommonDataModule_ProvideCommonServiceFactory.create(commonDataModule));

    // It reuses the cached service provider built just above, so the manager gets the same
    // CommonService instance.
    this.provideCommonDataManagerProvider =
        DoubleCheck.provider(
            CommonDataModule_ProvideCommonDataManagerFactory.create(
                commonDataModule, provideCommonServiceProvider));
  }

  @Override
  public CommonDataManager commonDataManager() {
    return provideCommonDataManagerProvider.get();
  }

  public static final class Builder {
    private CommonDataModule commonDataModule;

    private Builder() {}

    public CommonDataComponent build() {
      // With no module set, a new CommonDataModule is used.
      if (commonDataModule == null) {
        this.commonDataModule = new CommonDataModule();
      }
      return new DaggerCommonDataComponent(commonDataModule);
    }

    public Builder commonDataModule(CommonDataModule commonDataModule) {
      // A null module is rejected here rather than later in build.
      this.commonDataModule = Preconditions.checkNotNull(commonDataModule);
      return this;
    }
  }
}
