/*
 * Builds the PayComponent graph with one PayApi and one PayRepository per component instance. Each
 * is wrapped in DoubleCheck, so it is created on first use and then reused. inject hands that
 * shared repository to each PayHelper through PayHelperInjector.injectPayApi. Without an explicit
 * module, build uses a new PayModule.
 */
package com.garlevel.app.pay;

import com.garlevel.app.pay.payment.PayHelper;
import com.garlevel.app.pay.payment.PayHelperInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerPayComponent implements PayComponent {
  private Provider<PayApi> serviceProvider;

  private Provider<PayRepository> repositoryProvider;

  private DaggerPayComponent(PayModule module) {
    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PayModule module) {
    // serviceProvider must be set first, because the repository provider is built on top of it.
    this.serviceProvider = DoubleCheck.provider(PayApiFactory.create(module));
    this.repositoryProvider =
        DoubleCheck.provider(PayRepositoryFactory.create(module, serviceProvider));
  }

  @Override
  public void inject(PayHelper payHelper) {
    injectPayHelper(payHelper);
  }

  private PayHelper injectPayHelper(PayHelper instance) {
    PayHelperInjector.injectPayApi(instance, repositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private PayModule module;

    private Builder() {}

    public PayComponent build() {
      // module(null) fails at once through checkNotNull, so a null module here only means none was
      // set.
      if (module == null) {
        this.module = new PayModule();
      }
      return new DaggerPayComponent(module);
    }

    public Builder module(PayModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
