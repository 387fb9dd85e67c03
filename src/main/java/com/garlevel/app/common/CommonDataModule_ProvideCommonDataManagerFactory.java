/*
 * Factory that builds a CommonDataManager through CommonDataModule.provideCommonDataManager. get
 * draws a CommonService from its provider on each call and goes through the static method. That
 * method throws a NullPointerException with the message shown if the module returns null. The
 * factory caches nothing; reuse comes from the DoubleCheck wrapper the component puts around it.
 */
package com.garlevel.app.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonDataModule_ProvideCommonDataManagerFactory
    implements Factory<CommonDataManager> {
  private final CommonDataModule module;
  private final Provider<CommonService> commonServiceProvider;

  public CommonDataModule_ProvideCommonDataManagerFactory(CommonDataModule module,
      Provider<CommonService> commonServiceProvider) {
    this.module = module;
    this.commonServiceProvider = commonServiceProvider;
  }

  @Override
  public CommonDataManager get() {
    return provideCommonDataManager(module, commonServiceProvider.get());
  }

  public static CommonDataModule_ProvideCommonDataManagerFactory create(CommonDataModule module,
      Provider<CommonService> commonServiceProvider) {
    return new CommonDataModule_ProvideCommonDataManagerFactory(module, commonServiceProvider);
  }

  public static CommonDataManager provideCommonDataManager(CommonDataModule instance,
      CommonService commonService) {
    return Preconditions.checkNotNull(instance.provideCommonDataManager(commonService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
