/*
 * Dagger factory that exposes GeneBindModule's view. The component calls the static provideView
 * directly, and get() also goes through it.
 */
package com.garlevel.app.healthmanage.gene.bind;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeneBindModule_ProvideViewFactory implements Factory<GeneBindContract.View2> {
    private GeneBindModule module;

    public GeneBindModule_ProvideViewFactory(GeneBindModule module) {
        this.module = module;
    }

    public static GeneBindContract.View2 provideView(GeneBindModule instance) {
        // A null view from the module fails here with a NullPointerException carrying this
        // message, instead of reaching the presenter.
        return Preconditions.checkNotNull(
                instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public GeneBindContract.View2 createView() {
        return provideView(module);
    }

    @Override
    public GeneBindContract.View2 get() {
        return createView();
    }
}
