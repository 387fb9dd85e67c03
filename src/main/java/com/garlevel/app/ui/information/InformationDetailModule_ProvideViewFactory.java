/*
 * Supplies the module's view for the presenter. The static provideView is what the component
 * calls, and get and provide only delegate to it. A null view stops injection with a
 * NullPointerException carrying the stated message.
 */
package com.garlevel.app.ui.information;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 依赖注入需要
 *
 */
public final class InformationDetailModule_ProvideViewFactory
        implements Factory<InformationContract.View2> {

    private InformationDetailModule module;

    public InformationDetailModule_ProvideViewFactory(InformationDetailModule module) {
        this.module = module;
    }

    public static InformationContract.View2 provideView(InformationDetailModule module) {
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public InformationContract.View2 provide() {
        return provideView(module);
    }

    @Override
    public InformationContract.View2 get() {
        return provide();
    }
}
