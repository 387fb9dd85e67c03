/*
 * Builds the object graph for the order detail screen. The builder requires an OrderDetailModule
 * and creates a PayModule itself. The constructor then wires single-instance providers for the pay
 * API and the repository. Each inject call hands the activity a new presenter made from the
 * module's view and order extra. The API and repository are created once per component and shared
 * by every presenter it builds.
 */
package com.garlevel.app.pay.orderdetail;

import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayApiFactory;
import com.garlevel.app.pay.PayModule;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayRepositoryFactory;

public final class DaggerOrderDetailComponent implements OrderDetailComponent {
  private javax.inject.Provider<PayApi> serviceProvider;

  private javax.inject.Provider<PayRepository> repositoryProvider;

  private final OrderDetailModule orderDetailModule;

  private DaggerOrderDetailComponent(
      PayModule payModuleParam, OrderDetailModule orderDetailModuleParam) {
    this.orderDetailModule = orderDetailModuleParam;
    initialize(payModuleParam, orderDetailModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final PayModule payModuleParam, final OrderDetailModule orderDetailModuleParam) {
    // The API provider must exist before the repository provider, because the repository factory
    // receives it.
    this.serviceProvider =
        dagger.internal.DoubleCheck.provider(PayApiFactory.create(payModuleParam));
    this.repositoryProvider =
        dagger.internal.DoubleCheck.provider(PayRepositoryFactory.create(payModuleParam, serviceProvider));
  }

  @Override
  public void inject(OrderDetailActivity activity) {
    injectActivity(activity);
  }

  /**
   * Returns the same activity after its presenter field has been set.
   */
  private OrderDetailActivity injectActivity(OrderDetailActivity instance) {
    OrderDetailActivity_MembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * A new presenter is built on every call. The view and extra come from the module through
   * checkNotNull, so a null from either throws here.
   */
  private OrderDetailPresenter createPresenter() {
    return new OrderDetailPresenter(
        OrderDetailModule_ProvideViewFactory.provideView(orderDetailModule),
        repositoryProvider.get(),
        OrderDetailModule_ProvideOrderExtraFactory.provideOrderExtra(orderDetailModule));
  }

  public static final class Builder {
    private PayModule payModule;

    private OrderDetailModule orderDetailModule;

    private Builder() {}

    public Builder orderDetailModule(OrderDetailModule orderDetailModule) {
      // A null module is rejected here with NullPointerException, not later at build time.
      this.orderDetailModule = dagger.internal.Preconditions.checkNotNull(orderDetailModule);
      return this;
    }

    public OrderDetailComponent build() {
      // The builder has no setter for payModule, so build always takes this branch.
      if (payModule == null) {
        this.payModule = new PayModule();
      }
      // Throws when orderDetailModule(...) was never called, because the component cannot supply a
      // view or order extra without it.
      dagger.internal.Preconditions.checkBuilderRequirement(orderDetailModule, OrderDetailModule.class);
      return new DaggerOrderDetailComponent(payModule, orderDetailModule);
    }
  }
}
