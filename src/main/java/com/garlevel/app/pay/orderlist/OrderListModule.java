/*
 * Holds the view passed in by the activity and hands it to Dagger, so the presenter receives that
 * activity as its View2.
 */
package com.garlevel.app.pay.orderlist;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderListModule {
  private OrderListContract.View2 view;

  public OrderListModule(OrderListContract.View2 view) {
    this.view = view;
  }

  @Provides
  OrderListContract.View2 provideView() {
    return view;
  }
}
