/*
 * Supplies the view binding from the module, wrapping it in a null check so a module holding a
 * null view fails at injection with an explicit message.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AvailableStoreModule_ProvideViewFactory implements Factory<AvailableStoreContract.View> {
  private AvailableStoreModule module;

  public AvailableStoreModule_ProvideViewFactory(AvailableStoreModule module) {
    this.module = module;
  }

  @Override
  public AvailableStoreContract.View get() {
    return provideView(module);
  }

  public static AvailableStoreContract.View provideView(AvailableStoreModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
