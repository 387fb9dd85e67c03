/*
 * Dagger factory for the hospital list view. Both get and the static provideView read
 * HospitalListModule.provideView, and a null view stops injection with a NullPointerException
 * instead of being passed on.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HospitalViewFactory implements Factory<HospitalContract.View2> {
  private HospitalListModule module;

  public HospitalViewFactory(HospitalListModule module) {
    this.module = module;
  }

  public static HospitalContract.View2 provideView(HospitalListModule module) {
    return Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HospitalContract.View2 get() {
    return provideView(module);
  }
}
