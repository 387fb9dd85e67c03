/*
 * Holds the per-screen values that the injection graph cannot build itself, the view and the
 * module id, and hands them out through two provider methods.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import dagger.Module;
import dagger.Provides;

@Module
public class GeneDetailModule {

    private GeneDetailContract.GeneDetailViewContract view;
    /**
     * Passed unchanged to the presenter as the id of the service to load.
     */
    private int moduleId;

    public GeneDetailModule(GeneDetailContract.GeneDetailViewContract view, int moduleId) {
        this.view = view;
        this.moduleId = moduleId;
    }

    @Provides
    GeneDetailContract.GeneDetailViewContract provideView() {
        return view;
    }

    @Provides
    int provideModuleId() {
        return moduleId;
    }
}
