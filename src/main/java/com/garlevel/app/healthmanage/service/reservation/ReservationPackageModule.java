/*
 * Dagger module that keeps the view and module id given at construction and returns them
 * unchanged, so a component built with it uses exactly those values.
 */
package com.garlevel.app.healthmanage.service.reservation;

import dagger.Module;
import dagger.Provides;

@Module
public class ReservationPackageModule {

    private ReservationPackageContract.View view;
    private int moduleId;

    public ReservationPackageModule(ReservationPackageContract.View view, int moduleId) {
        this.view = view;
        this.moduleId = moduleId;
    }

    @Provides
    ReservationPackageContract.View provideView() {
        return view;
    }

    @Provides
    int provideModuleId() {
        return moduleId;
    }
}
