/*
 * Hands the examination component the package screen's view exactly as it was passed in, null
 * included.
 */
package com.garlevel.app.healthmanage.examination;

import dagger.Module;
import dagger.Provides;

@Module
public class ExaminationModule {
    private final ExaminationContract.ExaminationPackageView view;

    public ExaminationModule(ExaminationContract.ExaminationPackageView view) {
        this.view = view;
    }

    @Provides
    ExaminationContract.ExaminationPackageView provideView() {
        return view;
    }
}
