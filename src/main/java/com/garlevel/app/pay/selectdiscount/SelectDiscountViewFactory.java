/*
 * Serves SelectDiscountContract.View2 from SelectDiscountModule; DaggerSelectDiscountComponent
 * calls the static provideView, which throws NullPointerException through checkNotNull when the
 * module was built with a null view.
 */
package com.garlevel.app.pay.selectdiscount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectDiscountViewFactory implements Factory<SelectDiscountContract.View2> {
  private SelectDiscountModule module;

  public SelectDiscountViewFactory(SelectDiscountModule module) {
    this.module = module;
  }

  @Override
  public SelectDiscountContract.View2 get() {
    return provideView();
  }

  public static SelectDiscountContract.View2 provideView(SelectDiscountModule module) {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SelectDiscountContract.View2 provideView() {
    return provideView(module);
  }
}
