/*
 * Builds the presenter for the medical examination fragment and hands it to the fragment. The
 * builder gathers three modules: the view module is required, and the health and info modules are
 * created as defaults. The constructor wires four memoizing providers, with each repository
 * provider depending on its API provider. Each inject call builds a new presenter from the
 * module's view and the two shared repositories, then assigns it through the members injector.
 */
package com.garlevel.app.ui.medicalexamination;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;
import com.garlevel.app.info.InfoModule;
import com.garlevel.app.info.InfoRepository;
import com.garlevel.app.info.InfoRepositoryFactory;
import com.garlevel.app.info.PushApi;
import com.garlevel.app.info.PushApiFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMedicalExaminationComponent implements MedicalExaminationComponent {
    /**
     * Kept after construction because every new presenter reads its view from this module rather
     * than from a provider.
     */
    private final MedicalExaminationModule module;
    private Provider<HealthApi> apiProvider;
    private Provider<HealthManageRepository> dataSourceProvider;
    private Provider<PushApi> networkProvider;
    private Provider<InfoRepository> repositoryProvider;

    private DaggerMedicalExaminationComponent(HealthManageModule healthManageModule, MedicalExaminationModule medicalExaminationModule, InfoModule infoModule) {
        this.module = medicalExaminationModule;
        initialize(healthManageModule, medicalExaminationModule, infoModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each API provider must exist before the repository provider that takes
     * it as an argument. DoubleCheck makes each provider create its object once per component, so
     * repeated inject calls share the same API and repository instances.
     */
    private void initialize(HealthManageModule healthManageModule, MedicalExaminationModule medicalExaminationModule, InfoModule infoModule) {
        this.apiProvider = DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
        this.dataSourceProvider = DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModule, this.apiProvider));
        this.networkProvider = DoubleCheck.provider(PushApiFactory.create(infoModule));
        this.repositoryProvider = DoubleCheck.provider(InfoRepositoryFactory.create(infoModule, this.networkProvider));
    }

    private MedicalExaminationFragment injectFragment(MedicalExaminationFragment medicalExaminationFragment) {
        MedicalExaminationFragmentMembersInjector.injectPresenter(medicalExaminationFragment, newPresenter());
        return medicalExaminationFragment;
    }

    private MedicalExaminationPresenter newPresenter() {
        // The view is fetched and null-checked on every call, while the two repositories come from
        // the memoized providers.
        return new MedicalExaminationPresenter(MedicalExaminationModuleProvideViewFactory.getProvidedView(this.module), this.dataSourceProvider.get(), this.repositoryProvider.get());
    }

    @Override
    public void inject(MedicalExaminationFragment medicalExaminationFragment) {
        injectFragment(medicalExaminationFragment);
    }

    public static final class Builder {
        private InfoModule appModule;
        private HealthManageModule healthManageModule;
        private MedicalExaminationModule viewModule;

        private Builder() {
        }

        public Builder viewModule(MedicalExaminationModule medicalExaminationModule) {
            this.viewModule = Preconditions.checkNotNull(medicalExaminationModule);
            return this;
        }

        /**
         * Only the view module is mandatory: checkBuilderRequirement throws if viewModule was
         * never set. This builder has no setters for the other two modules, so they are always
         * default instances.
         */
        public MedicalExaminationComponent build() {
            if (this.healthManageModule == null) {
                this.healthManageModule = new HealthManageModule();
            }
            Preconditions.checkBuilderRequirement(this.viewModule, MedicalExaminationModule.class);
            if (this.appModule == null) {
                this.appModule = new InfoModule();
            }
            return new DaggerMedicalExaminationComponent(this.healthManageModule, this.viewModule, this.appModule);
        }
    }

}
