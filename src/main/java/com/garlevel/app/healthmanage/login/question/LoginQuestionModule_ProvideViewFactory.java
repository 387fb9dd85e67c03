/*
 * Factory for the module's View2: the static provideView is called directly by the component, and
 * get() delegates to it with the held module.
 */
package com.garlevel.app.healthmanage.login.question;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginQuestionModule_ProvideViewFactory implements Factory<LoginQuestionContract.View2> {
    private LoginQuestionModule module;

    public LoginQuestionModule_ProvideViewFactory(LoginQuestionModule module) {
        this.module = module;
    }

    @Override
    public LoginQuestionContract.View2 get() {
        return provideView(module);
    }

    public static LoginQuestionContract.View2 provideView(LoginQuestionModule instance) {
        // A module built with a null view makes this throw NullPointerException with the given
        // message instead of returning null.
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
