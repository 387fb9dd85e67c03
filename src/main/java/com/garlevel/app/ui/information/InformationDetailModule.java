/*
 * Holds the view passed in by the activity and provides it for the presenter's constructor,
 * returning the same object each time.
 */
package com.garlevel.app.ui.information;

import dagger.Module;
import dagger.Provides;

@Module
public class InformationDetailModule {
    private InformationContract.View2 view;

    public InformationDetailModule(InformationContract.View2 view) {
        this.view = view;
    }

    @Provides
    public InformationContract.View2 provideView() {
        return this.view;
    }
}
