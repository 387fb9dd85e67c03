/*
 * Carries the gold coin list's view so the component can hand it to the presenter through
 * provideView.
 */
package com.garlevel.app.welfare.gold;

import dagger.Module;
import dagger.Provides;

@Module
public class GoldCoinModule {

    private GoldCoinContract.GoldCoinView view;

    public GoldCoinModule(GoldCoinContract.GoldCoinView view) {
        this.view = view;
    }

    @Provides
    GoldCoinContract.GoldCoinView provideView() {
        return view;
    }
}
