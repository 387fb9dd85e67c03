/*
 * Factory that supplies LocationContract.View2 from ExaminationListModule; each get() asks the
 * module again, with no caching.
 */
package com.garlevel.app.healthmanage.examination.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<LocationContract.View2> {
    private ExaminationListModule module;

    public ProvideViewFactory(ExaminationListModule module) {
        this.module = module;
    }

    public static LocationContract.View2 provideView(ExaminationListModule instance) {
        // Throws NullPointerException with this message when the module holds a null view.
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public LocationContract.View2 createView() {
        return provideView(this.module);
    }

    @Override
    public LocationContract.View2 get() {
        return createView();
    }
}
