/*
 * Dagger factory that returns PackageModule's view, which is the InstPackageActivity that built
 * the module. get delegates to the static provideView, which throws NullPointerException rather
 * than return a null view.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageViewFactory implements Factory<PackageContract.View2> {
  private PackageModule module;

  public PackageViewFactory(PackageModule module) {
    this.module = module;
  }

  public static PackageContract.View2 provideView(PackageModule module) {
    return Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PackageContract.View2 get() {
    return provideView(module);
  }
}
