/*
 * Wraps PhysicalReportModule.provideView as a Dagger Factory. get delegates to the static
 * provideView, which rejects a null view through Preconditions.checkNotNull with the given
 * message, so a null view is never handed to the presenter.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhysicalReportViewFactory
    implements Factory<PhysicalReportAddContract.View2> {
  private PhysicalReportModule module;

  public PhysicalReportViewFactory(PhysicalReportModule module) {
    this.module = module;
  }

  public static PhysicalReportAddContract.View2 provideView(PhysicalReportModule module) {
    return Preconditions
        .checkNotNull(module.provideView(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PhysicalReportAddContract.View2 get() {
    return provideView(module);
  }
}
