/*
 * Wraps PhysicalReportModule.provideRequest as a Dagger Factory. get delegates to the static
 * provideRequest, which passes the module's request through Preconditions.checkNotNull. A null
 * request therefore fails with the given message instead of being injected.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import com.garlevel.app.healthmanage.bean.PhysicalReportRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhysicalReportRequestFactory
    implements Factory<PhysicalReportRequest> {
  private PhysicalReportModule module;

  public PhysicalReportRequestFactory(PhysicalReportModule module) {
    this.module = module;
  }

  public static PhysicalReportRequest provideRequest(PhysicalReportModule module) {
    return Preconditions
        .checkNotNull(module.provideRequest(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PhysicalReportRequest get() {
    return provideRequest(module);
  }
}
