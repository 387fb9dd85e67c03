/*
 * Declares the injection entry point for the order list screen, using PayModule and
 * OrderListModule.
 */
package com.garlevel.app.pay.orderlist;

import com.garlevel.app.pay.PayModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PayModule.class, OrderListModule.class})
public
interface OrderListComponent {
  void inject(OrderListActivity activity);
}
