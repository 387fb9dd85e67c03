/*
 * Wires SelectDiscountActivity. A Builder that requires a SelectDiscountModule creates the
 * component. inject then constructs a SelectDiscountPresenter from the module's view and
 * DiscountsInfo, both passed through the null-checking factories, and stores it in the activity's
 * presenter field. Each inject call builds a new presenter.
 */
package com.garlevel.app.pay.selectdiscount;

import dagger.internal.Preconditions;

public final class DaggerSelectDiscountComponent implements SelectDiscountComponent {
  private final SelectDiscountModule module;

  private DaggerSelectDiscountComponent(SelectDiscountModule module) {
    this.module = module;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SelectDiscountActivity activity) {
    injectSelectDiscountActivity(activity);
  }

  private SelectDiscountActivity injectSelectDiscountActivity(SelectDiscountActivity instance) {
    SelectDiscountActivity_MembersInjector.injectPresenter(instance, selectDiscountPresenter());
    return instance;
  }

  private SelectDiscountPresenter selectDiscountPresenter() {
    return new SelectDiscountPresenter(SelectDiscountViewFactory.provideView(module), DiscountsInfoFactory.provideDiscountsInfo(module));
  }

  public static final class Builder {
    private SelectDiscountModule module;

    private Builder() {
    }

    public SelectDiscountComponent build() {
      // build must follow setModule; a missing module fails here with IllegalStateException naming
      // the module class.
      if (module == null) {
        throw new IllegalStateException(SelectDiscountModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectDiscountComponent(module);
    }

    public Builder setModule(SelectDiscountModule module) {
      // A null module is rejected at once by checkNotNull instead of at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
