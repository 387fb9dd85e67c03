/*
 * Dagger factory for the module's View2. get goes through the static provideView, which calls the
 * module and fails through Preconditions.checkNotNull, with a message, when the module returns
 * null.
 */
package com.garlevel.app.pay.confirmorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmOrderModule_ProvideViewFactory implements Factory<ConfirmOrderContract.View2> {

    private ConfirmOrderModule module;

    public ConfirmOrderModule_ProvideViewFactory(ConfirmOrderModule module) {
        this.module = module;
    }

    @Override
    public ConfirmOrderContract.View2 get() {
        return provideView(module);
    }

    public static ConfirmOrderContract.View2 provideView(ConfirmOrderModule instance) {
       return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
