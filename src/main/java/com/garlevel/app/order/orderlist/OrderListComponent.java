/*
 * Builds the order list's object graph by hand: the builder needs an OrderListModule, and the
 * component adds a PayModule of its own. The pay API and repository are created once per component
 * and shared by every presenter it injects.
 */
package com.garlevel.app.order.orderlist;

import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayApiFactory;
import com.garlevel.app.pay.PayModule;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires the order list: each inject gives it a new OrderListPresenter over the module's view and
 * the pay repository.
 */
public final class OrderListComponent {
    private final Provider<PayRepository> repositoryProvider;

    private final OrderListModule module;

    private OrderListComponent(PayModule payModule, OrderListModule module) {
        this.module = module;
        Provider<PayApi> apiProvider = DoubleCheck.provider(PayApiFactory.create(payModule));
        this.repositoryProvider = DoubleCheck.provider(PayRepositoryFactory.create(payModule, apiProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(OrderListActivity activity) {
        // Each call builds a fresh presenter; a null view from the module fails here with a
        // NullPointerException carrying the given message.
        activity.presenter = new OrderListPresenter(
                Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
                repositoryProvider.get());
    }

    public static final class Builder {
        private OrderListModule module;

        private Builder() {
        }

        public Builder orderListModule(OrderListModule module) {
            // A null module is refused at once rather than at build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public OrderListComponent build() {
            // Without orderListModule called first, build throws IllegalStateException.
            Preconditions.checkBuilderRequirement(module, OrderListModule.class);
            return new OrderListComponent(new PayModule(), module);
        }
    }
}
