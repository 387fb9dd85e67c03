/*
 * Dagger module that holds the bind screen given to its constructor and supplies it to the graph
 * as the presenter's view.
 */
package com.garlevel.app.healthmanage.gene.bind;

import dagger.Module;
import dagger.Provides;

@Module
public class GeneBindModule {
    private GeneBindContract.View2 view;

    public GeneBindModule(GeneBindContract.View2 view) {
        this.view = view;
    }

    @Provides
    GeneBindContract.View2 provideView() {
        return view;
    }
}
