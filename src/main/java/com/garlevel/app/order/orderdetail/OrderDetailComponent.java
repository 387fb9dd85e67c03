/*
 * The Builder must get an OrderDetailModule before build, and build adds a new PayModule. The
 * constructor wraps the factories in DoubleCheck, so one PayApi and one PayRepository are made per
 * component and shared by every inject. Each inject builds a new presenter and reads the view and
 * order id from the module again.
 */
package com.garlevel.app.order.orderdetail;

import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayApiFactory;
import com.garlevel.app.pay.PayModule;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires the order detail: each inject gives it a new OrderDetailPresenter over the module's view,
 * the pay repository and the order id.
 */
public final class OrderDetailComponent {
    private final Provider<PayRepository> repositoryProvider;

    private final OrderDetailModule module;

    private OrderDetailComponent(PayModule payModule, OrderDetailModule module) {
        this.module = module;
        Provider<PayApi> apiProvider = DoubleCheck.provider(PayApiFactory.create(payModule));
        this.repositoryProvider = DoubleCheck.provider(PayRepositoryFactory.create(payModule, apiProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(OrderDetailActivity activity) {
        // A null view or order id from the module throws NullPointerException with the given
        // message instead of reaching the presenter.
        activity.presenter = new OrderDetailPresenter(
                Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
                repositoryProvider.get(),
                Preconditions.checkNotNull(module.provideOrderId(), "Cannot return null from a non-@Nullable @Provides method"));
    }

    public static final class Builder {
        private OrderDetailModule module;

        private Builder() {
        }

        public Builder orderDetailModule(OrderDetailModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public OrderDetailComponent build() {
            // Throws IllegalStateException when orderDetailModule was never called.
            Preconditions.checkBuilderRequirement(module, OrderDetailModule.class);
            return new OrderDetailComponent(new PayModule(), module);
        }
    }
}
