/*
 * Holds the screen's view and order extra given at construction, and returns them unchanged from
 * its two provider methods. Neither may be null when the component reads them.
 */
package com.garlevel.app.pay.orderdetail;

import com.garlevel.app.pay.bean.OrderExtra;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderDetailModule {

  private OrderDetailContract.View2 view;
  private OrderExtra orderExtra;


  public OrderDetailModule(OrderDetailContract.View2 view, OrderExtra orderExtra) {
    this.view = view;
    this.orderExtra = orderExtra;
  }

  @Provides
  OrderDetailContract.View2 provideView() {
    return view;
  }

  @Provides
  OrderExtra provideOrderExtra() {
    return orderExtra;
  }
}
