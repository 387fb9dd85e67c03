/*
 * Serves DiscountsInfo from SelectDiscountModule; the static provideDiscountsInfo, which
 * DaggerSelectDiscountComponent calls directly, throws NullPointerException through checkNotNull
 * when the module holds null, e.g. when the activity's intent carried no discount info.
 */
package com.garlevel.app.pay.selectdiscount;

import com.garlevel.app.pay.bean.DiscountsInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscountsInfoFactory implements Factory<DiscountsInfo> {
  private SelectDiscountModule module;

  public DiscountsInfoFactory(SelectDiscountModule module) {
    this.module = module;
  }

  @Override
  public DiscountsInfo get() {
    return provideDiscountsInfo();
  }

  public static DiscountsInfo provideDiscountsInfo(SelectDiscountModule module) {
    return Preconditions.checkNotNull(module.provideDiscountsInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public DiscountsInfo provideDiscountsInfo() {
    return provideDiscountsInfo(module);
  }
}
