/*
 * Supplies the screen's view to the graph, namely the view passed to the constructor, which the
 * list activity sets to itself.
 */
package com.garlevel.app.healthmanage.interpretation;

import dagger.Module;
import dagger.Provides;

@Module
public class InterpretationModule {
    private final InterpretationContract.View view;

    public InterpretationModule(InterpretationContract.View view) {
        this.view = view;
    }

    @Provides
    InterpretationContract.View provideView() {
        return view;
    }
}
