/*
 * Wires the add-report screen by hand. The builder requires a PhysicalReportModule and supplies a
 * default HealthManageModule. The constructor wraps the API and repository factories in caching
 * providers. inject creates a fresh PhysicalReportPresenter from the module's view and request
 * plus the repository, then stores it in the activity.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhysicalReportAddComponentImpl implements PhysicalReportAddComponent {
    /**
     * Yields the HealthApi that the repository provider below is built from.
     */
    private Provider<HealthApi> repositoryProvider;

    private Provider<HealthManageRepository> serviceProvider;

    private final PhysicalReportModule module;

    private PhysicalReportAddComponentImpl(HealthManageModule healthManageModuleParam, PhysicalReportModule moduleParam) {
        this.module = moduleParam;
        initialize(healthManageModuleParam, moduleParam);
    }

    public static PhysicalReportAddComponentBuilder builder() {
        return new PhysicalReportAddComponentBuilder();
    }

    private void initialize(final HealthManageModule healthManageModuleParam, final PhysicalReportModule moduleParam) {

        // DoubleCheck caches the first value, so one API and one repository exist per component.
        // onCreate builds a new component each time, so each activity instance gets its own.
        this.repositoryProvider = dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModuleParam));

        this.serviceProvider = dagger.internal.DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModuleParam, repositoryProvider));

    }

    @Override
    public void inject(PhysicalReportAddActivity activity) {
        injectActivity(activity);
    }

    private PhysicalReportAddActivity injectActivity(PhysicalReportAddActivity instance) {

        PhysicalReportAddMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    private PhysicalReportPresenter createPresenter() {
        // A new presenter is made on every inject call; its view and request come from the module
        // passed to the builder.
        return new PhysicalReportPresenter(PhysicalReportViewFactory.provideView(module), serviceProvider.get(), PhysicalReportRequestFactory.provideRequest(module));
    }

    public static final class PhysicalReportAddComponentBuilder {
        private HealthManageModule healthManageModule;

        private PhysicalReportModule module;

        private PhysicalReportAddComponentBuilder() {
        }

        public PhysicalReportAddComponentBuilder setModule(PhysicalReportModule module) {
            // A null module fails here with NullPointerException rather than later.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public PhysicalReportAddComponent build() {
            // healthManageModule has no setter, so a new default module is always used.
            if (healthManageModule == null) {
                this.healthManageModule = new HealthManageModule();
            }
            // Throws IllegalStateException if setModule was never called.
            Preconditions.checkBuilderRequirement(module, PhysicalReportModule.class);
            return new PhysicalReportAddComponentImpl(healthManageModule, module);
        }
    }
}
