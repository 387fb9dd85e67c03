/*
 * Dagger module that holds the view passed in at construction and hands it to the graph as
 * LocationContract.View2.
 */
package com.garlevel.app.healthmanage.examination.list;

import dagger.Module;
import dagger.Provides;

@Module
public class ExaminationListModule {
    private LocationContract.View2 view;

    public ExaminationListModule(LocationContract.View2 view) {
        this.view = view;
    }
    @Provides
    LocationContract.View2 provideView() {
        return view;
    }
}
