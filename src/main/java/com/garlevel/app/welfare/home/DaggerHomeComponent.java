/*
 * Builds the object graph for the home welfare screen. The Builder gathers the two modules, the
 * constructor wires scoped providers for the API, the fortune record source and the repository,
 * and inject hands a HomeWelfareFragment a new presenter. The repository provider depends on the
 * two earlier providers, so initialize must create them in that order. Each inject call builds a
 * fresh presenter, while all presenters from one component share the same repository instance.
 */
package com.garlevel.app.welfare.home;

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

@SuppressWarnings("unchecked")
public final class DaggerHomeComponent implements HomeComponent {

    private final HomeWelfareModule homeModule;

    private Provider<WelfareApi> apiServiceProvider;

    private Provider<FortuneRecordApi> localSourceProvider;

    private Provider<WelfareRepository> repositoryProvider;

    private DaggerHomeComponent(WelfareModule welfareModule, HomeWelfareModule homeModule) {
        this.homeModule = homeModule;
        initialize(welfareModule, homeModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WelfareModule welfareModule, final HomeWelfareModule homeModule) {

        // DoubleCheck wraps each factory so it runs at most once per component, and later get
        // calls return the cached instance.
        this.apiServiceProvider = DoubleCheck.provider(WelfareApiFactory.create(welfareModule));
        this.localSourceProvider = DoubleCheck.provider(FortuneRecordApiFactory.create(welfareModule));
        this.repositoryProvider =
                DoubleCheck.provider(
                        WelfareRepositoryFactory.create(
                                welfareModule, apiServiceProvider, localSourceProvider));
    }

    @Override
    public void inject(HomeWelfareFragment homeWelfareFragment) {
        injectHomeWelfareFragment(homeWelfareFragment);
    }

    private HomeWelfareFragment injectHomeWelfareFragment(HomeWelfareFragment instance) {
        // The presenter is built per injection, not cached, so injecting the same fragment twice
        // replaces its presenter with a new one that holds the same repository.
        HomeWelfareFragment_MembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    private HomeWelfarePresenter createPresenter() {
        return new HomeWelfarePresenter(
                HomeWelfareModule_ProvideViewFactory.provideView(this.homeModule), repositoryProvider.get());
    }

    public static final class Builder {
        private WelfareModule welfareModule;

        private HomeWelfareModule homeModule;

        private Builder() {
        }

        public Builder homeModule(HomeWelfareModule homeWelfareModule) {
            this.homeModule = Preconditions.checkNotNull(homeWelfareModule);
            return this;
        }

        /**
         * This Builder has no setter for WelfareModule, so one is always created here with its
         * no-argument constructor. homeModule must be set first, or checkBuilderRequirement
         * throws.
         */
        public HomeComponent build() {
            if (welfareModule == null) {
                this.welfareModule = new WelfareModule();
            }
            Preconditions.checkBuilderRequirement(homeModule, HomeWelfareModule.class);
            return new DaggerHomeComponent(welfareModule, homeModule);
        }
    }
}
