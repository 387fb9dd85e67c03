/*
 * Reads the order extra from a module and throws NullPointerException with a message when the
 * module returns null. The component calls the static method directly, while get and getOrderExtra
 * go through the stored module.
 */
package com.garlevel.app.pay.orderdetail;

import com.garlevel.app.pay.bean.OrderExtra;

public final class OrderDetailModule_ProvideOrderExtraFactory
    implements dagger.internal.Factory<OrderExtra> {
  private OrderDetailModule module;

  public OrderDetailModule_ProvideOrderExtraFactory(OrderDetailModule module) {
    this.module = module;
  }

  public static OrderExtra provideOrderExtra(OrderDetailModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideOrderExtra(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public OrderExtra getOrderExtra() {
    return provideOrderExtra(module);
  }

  @Override
  public OrderExtra get() {
    return getOrderExtra();
  }
}
