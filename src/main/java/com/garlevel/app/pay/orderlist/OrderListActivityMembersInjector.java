/*
 * Assigns the activity's presenter field directly. injectMembers does nothing, and the component
 * calls the static injectPresenter instead.
 */
package com.garlevel.app.pay.orderlist;

import dagger.MembersInjector;

public final class OrderListActivityMembersInjector implements MembersInjector<OrderListActivity> {
  @Override
  public void injectMembers(OrderListActivity instance) {
  }

  public static void injectPresenter(OrderListActivity instance, OrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
