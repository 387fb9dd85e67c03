/*
 * Holds the weight-add view given at construction and provides it to WeightAddComponent's graph
 * for injection.
 */
package com.garlevel.app.healthmanage.weight.add;

import dagger.Module;
import dagger.Provides;

@Module
public class WeightAddModule {
    private WeightAddContract.WeightAddView view;

    public WeightAddModule(WeightAddContract.WeightAddView view) {
        this.view = view;
    }

    @Provides
    WeightAddContract.WeightAddView provideView() {
        return view;
    }
}
