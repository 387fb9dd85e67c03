/*
 * Wires the order list screen's dependencies. The builder collects an OrderListModule, which is
 * required, and a PayModule, which it creates itself. The constructor builds memoised providers
 * for PayApi and PayRepository. Each inject() call builds a new OrderListPresenter from the
 * module's view and the shared repository, then assigns it to the activity.
 */
package com.garlevel.app.pay.orderlist;

import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayApiFactory;
import com.garlevel.app.pay.PayModule;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderListComponent implements OrderListComponent {
  /**
   * Wrapped in DoubleCheck, so within one component the PayApi is created on the first get() and
   * reused after that.
   */
  private Provider<PayApi> serviceProvider;

  private Provider<PayRepository> repositoryProvider;

  private final OrderListModule module;

  private DaggerOrderListComponent(
      PayModule payModuleParam,
      OrderListModule orderListModuleParam) {
    this.module = orderListModuleParam;
    initialize(payModuleParam, orderListModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PayModule payModuleParam,
      final OrderListModule orderListModuleParam) {
    this.serviceProvider = DoubleCheck.provider(PayApiFactory.create(payModuleParam));

    // The repository factory receives the memoised service provider, so the repository uses the
    // same PayApi instance. The service provider must therefore be assigned first.
    this.repositoryProvider = DoubleCheck.provider(PayRepositoryFactory
        .create(payModuleParam, this.serviceProvider));
  }

  @Override
  public void inject(OrderListActivity activity) {
    injectOrderListActivity(activity);
  }

  private OrderListActivity injectOrderListActivity(OrderListActivity instance) {
    OrderListActivityMembersInjector.injectPresenter(instance, createOrderListPresenter());
    return instance;
  }

  private OrderListPresenter createOrderListPresenter() {
    // A new presenter is made on each call, but the repository it receives is the one instance
    // cached by repositoryProvider.
    return new OrderListPresenter(OrderListViewFactory.provideView(module), repositoryProvider.get());
  }

  public static final class Builder {
    private PayModule payModule;

    private OrderListModule orderListModule;

    private Builder() {
    }

    public Builder orderListModule(OrderListModule orderListModule) {
      this.orderListModule = Preconditions.checkNotNull(orderListModule);
      return this;
    }

    public OrderListComponent build() {
      // This builder has no setter for payModule, so a default PayModule is always created here.
      if (payModule == null) {
        this.payModule = new PayModule();
      }
      // Throws if orderListModule() was never called, because nothing else can supply the view.
      Preconditions.checkBuilderRequirement(orderListModule, OrderListModule.class);
      return new DaggerOrderListComponent(payModule, orderListModule);
    }
  }
}
