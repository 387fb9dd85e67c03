/*
 * Joins the pay and order detail modules; inject sets an activity's presenter.
 */
package com.garlevel.app.pay.orderdetail;

import dagger.Component;

import com.garlevel.app.pay.PayModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PayModule.class, OrderDetailModule.class})
public interface OrderDetailComponent {
  void inject(OrderDetailActivity orderDetailActivity);
}
