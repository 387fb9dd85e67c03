/*
 * Dagger factory that hands out the location held by HospitalListModule. When the module holds
 * null, it fails with a NullPointerException carrying the given message, so a null location never
 * passes through it.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import com.garlevel.app.healthmanage.bean.BaseLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HospitalLocationFactory implements Factory<BaseLocation> {
  private HospitalListModule module;

  public HospitalLocationFactory(HospitalListModule module) {
    this.module = module;
  }

  public static BaseLocation provideLocation(HospitalListModule module) {
    return Preconditions.checkNotNull(
            module.provideLocation(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BaseLocation get() {
    return provideLocation(module);
  }
}
