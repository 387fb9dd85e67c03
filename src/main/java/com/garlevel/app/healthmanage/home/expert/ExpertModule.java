package com.garlevel.app.healthmanage.home.expert;

import dagger.Module;

/** Supplies the experts screen to its presenter. */
@Module
public class ExpertModule {

    final ExpertContract.ExpertView view;

    public ExpertModule(ExpertContract.ExpertView view) {
        this.view = view;
    }
}
