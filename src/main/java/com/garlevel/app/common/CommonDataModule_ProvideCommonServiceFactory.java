/*
 * Factory that asks CommonDataModule for a CommonService on every get call, with no caching of its
 * own. A null return from the module is turned into a NullPointerException carrying the message
 * shown. The component wraps this factory in DoubleCheck so that it is called only once.
 */
package com.garlevel.app.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonDataModule_ProvideCommonServiceFactory implements Factory<CommonService> {
  private final CommonDataModule module;

  public CommonDataModule_ProvideCommonServiceFactory(CommonDataModule module) {
    this.module = module;
  }

  @Override
  public CommonService get() {
    return provideCommonService(module);
  }

  public static CommonDataModule_ProvideCommonServiceFactory create(CommonDataModule module) {
    return new CommonDataModule_ProvideCommonServiceFactory(module);
  }

  public static CommonService provideCommonService(CommonDataModule instance) {
    return Preconditions.checkNotNull(instance.provideCommonService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
