/*
 * Carries the screen and the institution id chosen at construction; the component reads both on
 * each inject, and the id stays fixed for every request.
 */
package com.garlevel.app.healthmanage.examination.list.instpackage;

import dagger.Module;
import dagger.Provides;

@Module
public class InstPackageModule {
    private final InstPackageContract.InstPackageView view;
    private final int instId;

    public InstPackageModule(InstPackageContract.InstPackageView view, int instId) {
        this.view = view;
        this.instId = instId;
    }

    @Provides
    InstPackageContract.InstPackageView provideView() {
        return view;
    }

    @Provides
    int provideInstId() {
        return instId;
    }
}
