/*
 * Wires ConfirmOrderPresenter into ConfirmOrderActivity. Builder requires a ConfirmOrderModule and
 * creates a PayModule when none is given; initialize wraps the PayApi and PayRepository factories
 * in DoubleCheck so each is created once per component and then reused. Each inject call builds a
 * new presenter from the module's view and PreOrder plus the shared repository.
 */
package com.garlevel.app.pay.confirmorder;

import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayApiFactory;
import com.garlevel.app.pay.PayModule;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConfirmOrderComponent implements ConfirmOrderComponent {
    private final ConfirmOrderModule contractModule;

    private Provider<PayApi> orderServiceProvider;

    private Provider<PayRepository> payRepositoryProvider;

    private DaggerConfirmOrderComponent(PayModule payModule, ConfirmOrderModule contractModuleParam) {

        this.contractModule = contractModuleParam;
        initialize(payModule, contractModuleParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PayModule payModule, final ConfirmOrderModule contractModuleParam) {
        // DoubleCheck creates the instance on the first get and returns that same instance
        // afterwards; the API provider is assigned first because the repository factory takes it.
        this.orderServiceProvider = dagger.internal.DoubleCheck.provider(PayApiFactory.create(payModule));
        this.payRepositoryProvider =
                dagger.internal.DoubleCheck.provider(PayRepositoryFactory.create(payModule, orderServiceProvider));
    }

    @Override
    public void inject(ConfirmOrderActivity mall) {
        injectActivity(mall);
    }

    private ConfirmOrderActivity injectActivity(ConfirmOrderActivity instance) {
        ConfirmOrderActivity_MembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Each injection gets a fresh presenter, while the repository instance is shared.
     */
    private ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(
                ConfirmOrderModule_ProvideViewFactory.provideView(contractModule),
                payRepositoryProvider.get(),
                ConfirmOrderModule_ProvidePreOrderFactory.providePreOrder(contractModule));
    }

    public static final class Builder {
        private PayModule activityModule;

        private ConfirmOrderModule contractModuleField;

        private Builder() {
        }

        public ConfirmOrderComponent build() {
            // PayModule is optional and is created with its no-argument constructor.
            if (activityModule == null) {
                this.activityModule = new PayModule();
            }
            // Throws IllegalStateException when contractModule was never called.
            Preconditions.checkBuilderRequirement(contractModuleField, ConfirmOrderModule.class);
            return new DaggerConfirmOrderComponent(activityModule, contractModuleField);
        }

        public Builder contractModule(ConfirmOrderModule contractModule) {
            // A null module is rejected here with a NullPointerException rather than at build
            // time.
            this.contractModuleField = Preconditions.checkNotNull(contractModule);
            return this;
        }
    }
}
