/*
 * Dagger factory for the station id. Both get and provideStationId read PackageModule and throw
 * NullPointerException when the id is null, as it is when the activity starts without the extra.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageStationIdFactory implements Factory<String> {
  private PackageModule module;

  public PackageStationIdFactory(PackageModule module) {
    this.module = module;
  }

  public static String provideStationId(PackageModule module) {
    return Preconditions.checkNotNull(
            module.provideStationId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideStationId(module);
  }
}
