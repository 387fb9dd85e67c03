/*
 * Supplies a PayApi by calling module.provideApi on every get. Reuse of one instance comes from
 * the DoubleCheck wrapper in DaggerPayComponent, and a null result throws a NullPointerException
 * with the given message.
 */
package com.garlevel.app.pay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayApiFactory implements Factory<PayApi> {
  private final PayModule module;

  public PayApiFactory(PayModule module) {
    this.module = module;
  }

  @Override
  public PayApi get() {
    return proxyProvideApi(module);
  }

  public static PayApiFactory create(PayModule module) {
    return new PayApiFactory(module);
  }

  public static PayApi proxyProvideApi(PayModule instance) {
    return Preconditions.checkNotNull(instance.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
