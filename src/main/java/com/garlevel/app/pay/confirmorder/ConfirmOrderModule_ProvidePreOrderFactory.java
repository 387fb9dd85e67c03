/*
 * Dagger factory for the module's PreOrder. get goes through the static providePreOrder, which
 * calls the module and fails through Preconditions.checkNotNull, with a message, when the module
 * returns null.
 */
package com.garlevel.app.pay.confirmorder;

import com.garlevel.app.pay.bean.PreOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmOrderModule_ProvidePreOrderFactory implements Factory<PreOrder> {

    private ConfirmOrderModule module;

    public ConfirmOrderModule_ProvidePreOrderFactory(ConfirmOrderModule module) {
        this.module = module;
    }

    @Override
    public PreOrder get() {
        return providePreOrder(module);
    }

    public static PreOrder providePreOrder(ConfirmOrderModule instance) {
        return Preconditions.checkNotNull(instance.providePreOrder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
