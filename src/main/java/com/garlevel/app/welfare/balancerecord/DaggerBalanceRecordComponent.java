/*
 * Wires the balance-record screen. It turns WelfareModule's providers into cached providers, and
 * on each inject it builds a new presenter from the activity view and the shared repository.
 * Builder supplies a default WelfareModule and requires a BalanceRecordModule. The activity builds
 * a new component in each onCreate, so the cached services and repository last only as long as
 * that component.
 */
package com.garlevel.app.welfare.balancerecord;

import com.garlevel.app.welfare.FortuneRecordApi;
import com.garlevel.app.welfare.FortuneRecordApiFactory;
import com.garlevel.app.welfare.WelfareApi;
import com.garlevel.app.welfare.WelfareApiFactory;
import com.garlevel.app.welfare.WelfareModule;
import com.garlevel.app.welfare.WelfareRepository;
import com.garlevel.app.welfare.WelfareRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBalanceRecordComponent implements BalanceRecordComponent {
    private Provider<WelfareApi> welfareApiProvider;

    private Provider<FortuneRecordApi> fortuneApiProvider;

    private Provider<WelfareRepository> repositoryProvider;

    private final BalanceRecordModule module;

    private DaggerBalanceRecordComponent(WelfareModule welfareModule, BalanceRecordModule balanceRecordModule) {

        this.module = balanceRecordModule;

        initialize(welfareModule, balanceRecordModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final WelfareModule welfareModule, final BalanceRecordModule balanceRecordModule) {
        // DoubleCheck caches the first result, matching the @Singleton marks. Within this
        // component each service and the repository are built once, and the repository provider
        // reuses the two cached services.
        welfareApiProvider = DoubleCheck.provider(WelfareApiFactory.create(welfareModule));
        fortuneApiProvider = DoubleCheck.provider(FortuneRecordApiFactory.create(welfareModule));
        repositoryProvider = DoubleCheck.provider(WelfareRepositoryFactory.create(welfareModule, welfareApiProvider, fortuneApiProvider));
    }

    @Override
    public void inject(BalanceRecordActivity activity) {
        injectActivity(activity);
    }

    private BalanceRecordActivity injectActivity(BalanceRecordActivity activity) {
        BalanceRecordActivityMembersInjector.injectPresenter(activity, createPresenter());
        return activity;
    }

    private BalanceRecordPresenterImpl createPresenter() {
        // The presenter is unscoped, so each inject call gets a new one that holds its own page
        // state.
        return new BalanceRecordPresenterImpl(BalanceRecordViewFactory.proxyProvideView(module), repositoryProvider.get());
    }

    public static final class Builder {
        private WelfareModule welfareModule;

        private BalanceRecordModule balanceRecordModule;

        private Builder() {
        }

        public BalanceRecordComponent build() {
            // The Builder has no setter for WelfareModule, so this default is always used.
            if (welfareModule == null) {
                this.welfareModule = new WelfareModule();
            }
            // Throws IllegalStateException if setBalanceRecordModule was not called.
            Preconditions.checkBuilderRequirement(balanceRecordModule, BalanceRecordModule.class);
            return new DaggerBalanceRecordComponent(welfareModule, balanceRecordModule);
        }

        public Builder setBalanceRecordModule(BalanceRecordModule balanceRecordModule) {
            this.balanceRecordModule = Preconditions.checkNotNull(balanceRecordModule);
            return this;
        }
    }
}
