/*
 * Supplies the page's OrderExtra from a PayModule. Both the static method and get delegate to
 * provideOrderExtra, and a null result throws a NullPointerException with the given message.
 */
package com.garlevel.app.pay.pay;

import com.garlevel.app.pay.bean.OrderExtra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderExtraFactory implements Factory<OrderExtra> {
  private PayModule module;

  public OrderExtraFactory(PayModule module) {
    this.module = module;
  }

  public static OrderExtra provideOrderExtra(PayModule instance) {
    return Preconditions.checkNotNull(instance.provideOrderExtra(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderExtra get() {
    return provideOrderExtra(module);
  }
}
