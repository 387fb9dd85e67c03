/*
 * Builds the add-service dialog's presenter in the same builder-and-inject shape as the other
 * screen components. The builder demands an AddServiceModule, and inject() pairs that module's
 * view with the repository fetched from the AppComponent singleton.
 */
package com.garlevel.app.healthmanage.login.service;

import com.garlevel.app.healthmanage.AppComponent;

import dagger.internal.Preconditions;

/**
 * Injects the add-service dialog: a new presenter per inject, with the dialog from its module and the app's
 * health-management repository.
 */
public final class AddServiceComponent {

    private final AddServiceModule addServiceModule;

    private AddServiceComponent(AddServiceModule module) {
        this.addServiceModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(AddServiceDialog dialog) {
        // Each inject builds a new presenter, so injecting the same dialog twice replaces the
        // earlier one.
        dialog.presenter = new AddServicePresenter(
                Preconditions.checkNotNull(addServiceModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                AppComponent.getInstance().getComponent().getRepository());
    }

    public static final class Builder {
        private AddServiceModule addServiceModule;

        private Builder() {
        }

        public Builder addServiceModule(AddServiceModule module) {
            // A null module fails here at once, not later at build time.
            this.addServiceModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AddServiceComponent build() {
            // Building without calling addServiceModule() throws IllegalStateException naming
            // AddServiceModule.
            Preconditions.checkBuilderRequirement(addServiceModule, AddServiceModule.class);
            return new AddServiceComponent(addServiceModule);
        }
    }
}
