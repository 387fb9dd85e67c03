/*
 * Supplies the module's view, either through get or through the static proxyProvideView that the
 * component calls directly. A null from provideView, as when the module was built with a null
 * view, makes checkNotNull throw with the given message.
 */
package com.garlevel.app.healthmanage.interpretation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterpretationModuleProvideViewFactory
  implements Factory<InterpretationContract.View> {
  private InterpretationModule module;

  public InterpretationModuleProvideViewFactory(InterpretationModule module) {
    this.module = module;
  }

  @Override
  public InterpretationContract.View get() {
    return proxyProvideView(module);
  }

  public static InterpretationContract.View proxyProvideView(InterpretationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
