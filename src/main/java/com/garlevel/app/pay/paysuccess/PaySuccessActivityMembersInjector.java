/*
 * Stores the given presenter in the activity's package-visible presenter field.
 */
package com.garlevel.app.pay.paysuccess;

public final class PaySuccessActivityMembersInjector {
  public static void injectPresenter(PaySuccessActivity instance,
      PaySuccessPresenter presenter) {
    instance.presenter = presenter;
  }
}
