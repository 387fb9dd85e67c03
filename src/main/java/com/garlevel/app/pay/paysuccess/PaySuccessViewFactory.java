/*
 * Serves PaySuccessContract.View2 to Dagger from PaySuccessModule; the static provideView wraps
 * the module's value in checkNotNull, so a module built with a null view throws
 * NullPointerException here.
 */
package com.garlevel.app.pay.paysuccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaySuccessViewFactory implements Factory<PaySuccessContract.View2> {
  private PaySuccessModule module;

  public PaySuccessViewFactory(PaySuccessModule module) {
    this.module = module;
  }

  @Override
  public PaySuccessContract.View2 get() {
    return provideView();
  }

  public static PaySuccessContract.View2 provideView(PaySuccessModule module) {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public PaySuccessContract.View2 provideView() {
    return provideView(module);
  }
}
