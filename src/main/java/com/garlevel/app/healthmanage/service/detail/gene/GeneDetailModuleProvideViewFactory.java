/*
 * Supplies the view from a gene module and rejects null. The component calls the static
 * provideView directly, while the instance provideView and get wrap the same call for the module
 * held by the factory.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeneDetailModuleProvideViewFactory implements Factory<GeneDetailContract.GeneDetailViewContract> {

    private GeneDetailModule module;

    public GeneDetailModuleProvideViewFactory(GeneDetailModule module) {
        this.module = module;
    }

    public static GeneDetailContract.GeneDetailViewContract provideView(GeneDetailModule instance) {
        // A null view fails here with this message instead of reaching the presenter.
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public GeneDetailContract.GeneDetailViewContract provideView() {
        return provideView(this.module);
    }

    @Override
    public GeneDetailContract.GeneDetailViewContract get() {
        return provideView();
    }
}
