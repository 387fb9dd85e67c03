/*
 * Provides the view from a BodyInfoAddModule; the component calls the static proxyProvideView
 * directly.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BodyInfoAddViewFactory implements Factory<EvaluationContracts.View2> {
    private BodyInfoAddModule module;

    public BodyInfoAddViewFactory() {
    }

    public BodyInfoAddViewFactory(BodyInfoAddModule module) {
        this.module = module;
    }

    @Override
    public EvaluationContracts.View2 get() {
        return provideView();
    }

    public EvaluationContracts.View2 provideView() {
        return proxyProvideView(module);
    }

    public static EvaluationContracts.View2 proxyProvideView(BodyInfoAddModule instance) {
        // If the module's provideView returns null, this throws a NullPointerException with this
        // message instead of passing the null on.
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
