/*
 * Implements PaySuccessComponent by building providers for PayApi and PayRepository and using them
 * to create the presenter that is put into PaySuccessActivity. Builder.build needs a
 * PaySuccessModule and always uses a new PayModule, because the builder has no setter for it. The
 * constructor runs initialize before any inject call, so createPresenter can read
 * repositoryProvider.
 */
package com.garlevel.app.pay.paysuccess;

import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayApiFactory;
import com.garlevel.app.pay.PayModule;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayRepositoryFactory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerPaySuccessComponent implements PaySuccessComponent {
  private final PaySuccessModule paySuccessModule;

  private Provider<PayApi> serviceProvider;

  private Provider<PayRepository> repositoryProvider;

  private DaggerPaySuccessComponent(PayModule payModuleParam,
      PaySuccessModule paySuccessModuleParam) {
    this.paySuccessModule = paySuccessModuleParam;
    initialize(payModuleParam, paySuccessModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PayModule payModuleParam,
      final PaySuccessModule paySuccessModuleParam) {
    // DoubleCheck caches the first instance it gets, so each component creates the API once and
    // the repository built on it once.
    this.serviceProvider = dagger.internal.DoubleCheck.provider(PayApiFactory.create(payModuleParam));

    this.repositoryProvider = dagger.internal.DoubleCheck.provider(PayRepositoryFactory.create(
        payModuleParam, serviceProvider));
  }

  @Override
  public void inject(PaySuccessActivity activity) {
    injectPaySuccessActivity(activity);
  }

  private PaySuccessActivity injectPaySuccessActivity(PaySuccessActivity instance) {
    PaySuccessActivityMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * Each inject call gets a new presenter. It combines the view and PreOrder from PaySuccessModule
   * with the shared cached repository.
   */
  private PaySuccessPresenter createPresenter() {
    return new PaySuccessPresenter(PaySuccessViewFactory
        .provideView(paySuccessModule), repositoryProvider.get(),
        PreOrderFactory.providePreOrder(
            paySuccessModule));
  }

  public static final class Builder {
    private PaySuccessModule paySuccessModule;

    private PayModule payModule;

    private Builder() {
    }

    /**
     * A null module is rejected here rather than at build time.
     */
    public Builder setPaySuccessModule(PaySuccessModule paySuccessModule) {
      this.paySuccessModule = dagger.internal.Preconditions.checkNotNull(paySuccessModule);
      return this;
    }

    public PaySuccessComponent build() {
      if (payModule == null) {
        this.payModule = new PayModule();
      }
      // Throws if setPaySuccessModule was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(paySuccessModule, PaySuccessModule.class);
      return new DaggerPaySuccessComponent(payModule, paySuccessModule);
    }
  }
}
