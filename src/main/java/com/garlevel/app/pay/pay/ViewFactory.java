/*
 * Supplies the View2 from a PayModule. Both paths go through provideView, which throws a
 * NullPointerException with the given message when the module's view is null.
 */
package com.garlevel.app.pay.pay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<PayContract.View2> {
  private PayModule module;

  public ViewFactory(PayModule module) {
    this.module = module;
  }

  public static PayContract.View2 provideView(PayModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PayContract.View2 get() {
    return provideView(module);
  }
}
