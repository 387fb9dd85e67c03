/*
 * Holds the activity as the view and the station id from the intent, and offers both to Dagger.
 * The generated factories throw if either provider returns null.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import dagger.Module;
import dagger.Provides;

@Module
public class PackageModule {

    private PackageContract.View2 view;
    private String stationId;

    public PackageModule(PackageContract.View2 view, String stationId) {
        this.view = view;
        this.stationId = stationId;
    }

    @Provides
    PackageContract.View2 provideView() {
        return view;
    }

    @Provides
    String provideStationId() {
        return stationId;
    }
}
