/*
 * Supplies the screen's view from PhysicalReportModule. The static proxyProvideView, which the
 * component uses, throws a NullPointerException with a message if the module returns null, and get
 * reaches the same check through createView.
 */
package com.garlevel.app.healthmanage.archives.physical;

import dagger.internal.Preconditions;

public final class PhysicalReportViewFactory implements dagger.internal.Factory<PhysicalReportContract.View2> {
  private PhysicalReportModule module;

  public PhysicalReportViewFactory(PhysicalReportModule module) {
    this.module = module;
  }

  public static PhysicalReportContract.View2 proxyProvideView(PhysicalReportModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public PhysicalReportContract.View2 createView() {
    return proxyProvideView(module);
  }

  @Override
  public PhysicalReportContract.View2 get() {
    return createView();
  }
}
