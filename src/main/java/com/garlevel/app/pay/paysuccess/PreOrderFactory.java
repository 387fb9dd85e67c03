/*
 * Serves PreOrder from PaySuccessModule; get and both providePreOrder variants end in the static
 * one, which throws NullPointerException with the given message when the module holds a null
 * order.
 */
package com.garlevel.app.pay.paysuccess;

import com.garlevel.app.pay.bean.PreOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreOrderFactory implements Factory<PreOrder> {
  private PaySuccessModule module;

  public PreOrderFactory(PaySuccessModule module) {
    this.module = module;
  }

  @Override
  public PreOrder get() {
    return providePreOrder();
  }

  public static PreOrder providePreOrder(PaySuccessModule module) {
    return Preconditions.checkNotNull(module.providePreOrder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public PreOrder providePreOrder() {
    return providePreOrder(module);
  }
}
