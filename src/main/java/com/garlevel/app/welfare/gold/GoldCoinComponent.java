/*
 * Wires the gold coin list's presenter in the style of Dagger generated code. build() creates a
 * fresh WelfareModule. From it the constructor makes one WelfareApi, one FortuneRecordApi and one
 * WelfareRepository, each wrapped in DoubleCheck so it is created once per component. inject then
 * gives the activity a new GoldCoinPresenter built from the module's view and that repository.
 */
package com.garlevel.app.welfare.gold;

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

/**
 * Component wiring for the gold coin list. It must be built through builder(), which requires a
 * GoldCoinModule.
 */
public final class GoldCoinComponent {

    private final GoldCoinModule goldCoinModule;

    private Provider<WelfareRepository> repositoryProvider;

    private GoldCoinComponent(WelfareModule welfareModule, GoldCoinModule goldCoinModule) {
        this.goldCoinModule = goldCoinModule;
        Provider<WelfareApi> welfareApiProvider = DoubleCheck.provider(WelfareApiFactory.create(welfareModule));
        Provider<FortuneRecordApi> fortuneApiProvider = DoubleCheck.provider(FortuneRecordApiFactory.create(welfareModule));
        // The repository provider depends on both API providers, so those two must be built first.
        repositoryProvider = DoubleCheck.provider(WelfareRepositoryFactory.create(welfareModule, welfareApiProvider, fortuneApiProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(GoldCoinListActivity activity) {
        // Each call makes a new presenter, but the repository comes from the cached provider and
        // is the same object on every call to this component.
        activity.presenter = new GoldCoinPresenter(goldCoinModule.provideView(), repositoryProvider.get());
    }

    public static final class Builder {
        private GoldCoinModule goldCoinModule;

        private Builder() {
        }

        public Builder goldCoinModule(GoldCoinModule goldCoinModule) {
            this.goldCoinModule = Preconditions.checkNotNull(goldCoinModule);
            return this;
        }

        public GoldCoinComponent build() {
            // Throws if goldCoinModule was never set. A null argument is already rejected when it
            // is set.
            Preconditions.checkBuilderRequirement(goldCoinModule, GoldCoinModule.class);
            return new GoldCoinComponent(new WelfareModule(), goldCoinModule);
        }
    }
}
