/*
 * Returns the view held by MineModule through Dagger's Factory interface. provideView throws a
 * NullPointerException with the given message if the module holds null.
 */
package com.garlevel.app.ui.mine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineViewFactory implements Factory<MineContract.View2> {
    private MineModule module;

    public MineViewFactory(MineModule module) {
        this.module = module;
    }

    @Override
    public MineContract.View2 get() {
        return provideView(module);
    }

    public static MineContract.View2 provideView(MineModule module) {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
