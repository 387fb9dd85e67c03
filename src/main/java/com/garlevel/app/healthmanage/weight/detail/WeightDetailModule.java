/*
 * Dagger module supplying the weight-detail view given to its constructor to whatever its
 * component injects.
 */
package com.garlevel.app.healthmanage.weight.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class WeightDetailModule {
    private WeightDetailContract.WeightDetailView view;

    public WeightDetailModule(WeightDetailContract.WeightDetailView view) {
        this.view = view;
    }

    @Provides
    WeightDetailContract.WeightDetailView provideView() {
        // Each injection gets the one view object this module was built with.
        return view;
    }
}
