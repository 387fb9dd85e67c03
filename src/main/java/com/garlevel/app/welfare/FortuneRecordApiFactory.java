/*
 * Supplies the FortuneRecordApi service to the dependency graph by delegating to
 * WelfareModule.provideFortuneRecordApi. DaggerBalanceRecordComponent wraps the factory from
 * create() in DoubleCheck, so the module method runs once per component.
 */
package com.garlevel.app.welfare;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FortuneRecordApiFactory implements Factory<FortuneRecordApi> {
    private final WelfareModule module;

    public FortuneRecordApiFactory(WelfareModule module) {
        this.module = module;
    }

    @Override
    public FortuneRecordApi get() {
        return proxyProvideFortuneRecordApi(module);
    }

    public static FortuneRecordApiFactory create(WelfareModule module) {
        return new FortuneRecordApiFactory(module);
    }

    public static FortuneRecordApi proxyProvideFortuneRecordApi(WelfareModule instance) {
        // A null from the module throws NullPointerException here, so it never reaches the
        // repository.
        return Preconditions.checkNotNull(instance.provideFortuneRecordApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
