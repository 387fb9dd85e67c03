/*
 * Wires the payment screen's dependencies. The Builder collects the modules, and the constructor
 * keeps the page module and builds cached providers for the data source and repository. inject
 * gives a PayActivity a new OrderPayPresenter built from the page module's view and order extra.
 * Because of DoubleCheck, one component reuses a single PayApi and PayRepository across
 * injections, while each inject call creates a fresh presenter. setPageModule must be called
 * before build.
 */
package com.garlevel.app.pay.pay;

import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayApiFactory;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayRepositoryFactory;


import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPayComponent implements PayComponent {
  private Provider<PayApi> dataSourceProvider;

  private Provider<PayRepository> repositoryProvider;

  private final PayModule payModule;

  private DaggerPayComponent(com.garlevel.app.pay.PayModule paymentModule, PayModule payModule) {
    this.payModule = payModule;
    initialize(paymentModule, payModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The repository factory takes dataSourceProvider, so that provider has to be assigned first.
   */
  private void initialize(final com.garlevel.app.pay.PayModule paymentModule, final PayModule payModule) {
    this.dataSourceProvider = DoubleCheck.provider(PayApiFactory.create(paymentModule));
    this.repositoryProvider =
        DoubleCheck.provider(
            PayRepositoryFactory.create(paymentModule, dataSourceProvider));
  }

  @Override
  public void inject(PayActivity activity) {
    injectPayActivity(activity);
  }

  private PayActivity injectPayActivity(PayActivity instance) {
    PayActivityMembersInjector.injectPresenter(instance, createOrderPayPresenter());
    return instance;
  }

  /**
   * Uses the cached repository together with view and order extra read from the page module on
   * each call.
   */
  private OrderPayPresenter createOrderPayPresenter() {
    return new OrderPayPresenter(
        ViewFactory.provideView(payModule),
        repositoryProvider.get(),
        OrderExtraFactory.provideOrderExtra(payModule));
  }

  public static final class Builder {
    private com.garlevel.app.pay.PayModule paymentModule;

    private PayModule payModule;

    private Builder() {
    }

    public Builder setPageModule(PayModule payModule) {
      // checkNotNull rejects a null module here, so the failure shows at this call rather than
      // later in build.
      this.payModule = Preconditions.checkNotNull(payModule);
      return this;
    }

    /**
     * com.garlevel.app.pay.PayModule falls back to a new default. A missing PayModule makes build throw.
     */
    public PayComponent build() {
      // The Builder has no setter for this module, so build supplies a new default instance here.
      if (paymentModule == null) {
        this.paymentModule = new com.garlevel.app.pay.PayModule();
      }
      Preconditions.checkBuilderRequirement(payModule, PayModule.class);
      return new DaggerPayComponent(paymentModule, payModule);
    }
  }
}
