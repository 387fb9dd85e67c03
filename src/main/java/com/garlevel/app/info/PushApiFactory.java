/*
 * Dagger factory whose get delegates to InfoModule.providePushApi on every call.
 */
package com.garlevel.app.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushApiFactory implements Factory<PushApi> {
    private final InfoModule module;

    public PushApiFactory(InfoModule module) {
        this.module = module;
    }

    @Override
    public PushApi get() {
        return proxyProvidePushApi(module);
    }

    public static PushApiFactory create(InfoModule module) {
        return new PushApiFactory(module);
    }

    public static PushApi proxyProvidePushApi(InfoModule instance) {
        // Rejects a null service with a NullPointerException that carries this message.
        return Preconditions.checkNotNull(instance.providePushApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
