/*
 * Writes an OrderPayPresenter directly into PayActivity's package-visible presenter field.
 */
package com.garlevel.app.pay.pay;

public final class PayActivityMembersInjector {
  public PayActivityMembersInjector() {}

  public static void injectPresenter(
      PayActivity instance, OrderPayPresenter presenter) {
    instance.presenter = presenter;
  }
}
