/*
 * Reads the view from a module and throws NullPointerException with a message when the module
 * returns null. The component calls the static method directly, while get and getView use the
 * stored module.
 */
package com.garlevel.app.pay.orderdetail;

public final class OrderDetailModule_ProvideViewFactory
    implements dagger.internal.Factory<OrderDetailContract.View2> {
  private OrderDetailModule module;

  public OrderDetailModule_ProvideViewFactory(OrderDetailModule module) {
    this.module = module;
  }

  public static OrderDetailContract.View2 provideView(OrderDetailModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public OrderDetailContract.View2 getView() {
    return provideView(module);
  }

  @Override
  public OrderDetailContract.View2 get() {
    return getView();
  }
}
