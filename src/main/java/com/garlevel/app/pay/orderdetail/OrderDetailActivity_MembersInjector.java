/*
 * Writes the given presenter directly into the activity's non-private presenter field.
 */
package com.garlevel.app.pay.orderdetail;

public final class OrderDetailActivity_MembersInjector {
  public static void injectPresenter(
      OrderDetailActivity instance, OrderDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
