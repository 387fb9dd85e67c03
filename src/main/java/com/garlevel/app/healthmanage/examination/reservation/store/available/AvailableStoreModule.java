/*
 * Holds the view and package id given at construction and hands them out as bindings, so the
 * presenter can receive both through its constructor.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import dagger.Module;
import dagger.Provides;

@Module
public class AvailableStoreModule {
    private AvailableStoreContract.View view;

    private int packageId;

    public AvailableStoreModule(AvailableStoreContract.View view, int packageId) {
        this.view = view;
        this.packageId = packageId;
    }

    @Provides
    AvailableStoreContract.View provideView() {
        return view;
    }

    @Provides
    int providePackageId() {
        return packageId;
    }
}
