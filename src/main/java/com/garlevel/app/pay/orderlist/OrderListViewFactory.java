/*
 * Supplies the View2 from an OrderListModule, either through get() on each call or through the
 * static provideView, which the component calls directly. If the module returns a null view,
 * Preconditions throws a NullPointerException with the given message.
 */
package com.garlevel.app.pay.orderlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderListViewFactory implements Factory<OrderListContract.View2> {
  private OrderListModule module;

  public OrderListViewFactory(OrderListModule module) {
    this.module = module;
  }

  @Override
  public OrderListContract.View2 get() {
    return provideView(module);
  }

  public static OrderListContract.View2 provideView(OrderListModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
