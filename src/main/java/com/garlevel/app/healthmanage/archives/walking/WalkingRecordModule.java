package com.garlevel.app.healthmanage.archives.walking;

import dagger.Module;
import dagger.Provides;

/** Supplies the walking record list as the presenter's view. */
@Module
public class WalkingRecordModule {

    private final WalkingRecordContract.WalkingRecordView view;

    public WalkingRecordModule(WalkingRecordContract.WalkingRecordView view) {
        this.view = view;
    }

    @Provides
    WalkingRecordContract.WalkingRecordView provideView() {
        return view;
    }
}
