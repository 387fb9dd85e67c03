/*
 * Builds in the shape of a Dagger component: the builder takes the one required module, and each
 * inject() call creates a fresh presenter from the module's view and extra info and stores it on
 * the activity.
 */
package com.garlevel.app.ui.registagreement;

import dagger.internal.Preconditions;

/**
 * Injects the agreement screen: a new presenter per inject, with the screen's view and the user's
 * extra info from its module.
 */
public final class RegistAgreementComponent {

    private final RegistAgreementModule registAgreementModule;

    private RegistAgreementComponent(RegistAgreementModule module) {
        this.registAgreementModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(RegistAgreementActivity activity) {
        // The view must not be null, and fails with the message below if it is; the extra info is
        // passed through unchecked and may be null.
        activity.presenter = new RegistAgreementPresenter(
                Preconditions.checkNotNull(registAgreementModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                registAgreementModule.provideUserExtraInfo());
    }

    public static final class Builder {
        private RegistAgreementModule registAgreementModule;

        private Builder() {
        }

        public Builder registAgreementModule(RegistAgreementModule module) {
            this.registAgreementModule = Preconditions.checkNotNull(module);
            return this;
        }

        public RegistAgreementComponent build() {
            // build() throws if registAgreementModule() was never called, so the module must be
            // set before building.
            Preconditions.checkBuilderRequirement(registAgreementModule, RegistAgreementModule.class);
            return new RegistAgreementComponent(registAgreementModule);
        }
    }
}
