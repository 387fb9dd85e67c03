/*
 * Holds the view passed in by its creator and supplies it to Dagger wherever MineContract.View2 is
 * needed.
 */
package com.garlevel.app.ui.mine;

import dagger.Module;
import dagger.Provides;

@Module
public class MineModule {

    private MineContract.View2 view;

    public MineModule(MineContract.View2 view) {
        this.view = view;
    }

    @Provides
    MineContract.View2 provideView() {
        return view;
    }
}
