/*
 * Supplies the activity view held by BalanceRecordModule. DaggerBalanceRecordComponent calls
 * proxyProvideView directly when it builds the presenter, and a null view throws
 * NullPointerException there.
 */
package com.garlevel.app.welfare.balancerecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BalanceRecordViewFactory implements Factory<BalanceRecordContract.BalanceRecordView> {
    private BalanceRecordModule module;

    public BalanceRecordViewFactory(BalanceRecordModule module) {
        this.module = module;
    }

    @Override
    public BalanceRecordContract.BalanceRecordView get() {
        return proxyProvideView(module);
    }

    public static BalanceRecordContract.BalanceRecordView proxyProvideView(BalanceRecordModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
