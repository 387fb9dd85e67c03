/*
 * Factory that takes the screen's view from the examination module and throws a
 * NullPointerException if the module returns null. The component calls the static provideView
 * rather than using an instance.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExaminationViewFactory implements Factory<ExaminationContract.View2> {
    private ExaminationModule module;

    public ExaminationViewFactory(ExaminationModule module) {
        this.module = module;
    }

    public static ExaminationContract.View2 provideView(ExaminationModule module) {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExaminationContract.View2 get() {
        return provideView(module);
    }
}
