/*
 * Holds the add-service view given at construction and returns that same instance whenever the
 * presenter's view is provided.
 */
package com.garlevel.app.healthmanage.login.service;

import dagger.Module;
import dagger.Provides;

/** Supplies the add-service dialog as the presenter's view. */
@Module
public class AddServiceModule {

    private final AddServiceContract.AddServiceView view;

    public AddServiceModule(AddServiceContract.AddServiceView view) {
        this.view = view;
    }

    @Provides
    AddServiceContract.AddServiceView provideView() {
        return view;
    }
}
