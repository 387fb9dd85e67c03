/*
 * Builds the hospital list object graph. A HealthApi feeds a HealthManageRepository, each memoized
 * for the life of the component. A new HospitalListPresenter is made for each inject call from the
 * module's view and location. The Builder collects the module, and inject writes that presenter
 * into HospitalFragment.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHospitalComponent implements HospitalComponent {
    private Provider<HealthApi> serviceProvider;
    private Provider<HealthManageRepository> managerProvider;
    private final HospitalListModule module;

    private DaggerHospitalComponent(HealthManageModule healthManageModule, HospitalListModule module) {
        this.module = module;
        initialize(healthManageModule, module);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(HealthManageModule healthManageModule, HospitalListModule module) {
        // DoubleCheck makes each provider return one instance per component, and the repository
        // provider receives the memoized API provider.
        this.serviceProvider = DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
        this.managerProvider = DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModule, this.serviceProvider));
    }

    private HospitalFragment injectFragment(HospitalFragment instance) {
        HospitalFragmentInjector.injectPresenter(instance, createPresenter());

        return instance;
    }

    /**
     * Built fresh on each call, so every injection gets its own presenter while sharing this
     * component's single repository.
     */
    private HospitalListPresenter createPresenter() {
        return new HospitalListPresenter(HospitalViewFactory.provideView(module), managerProvider.get(), HospitalLocationFactory.provideLocation(module));
    }

    @Override
    public void inject(HospitalFragment fragment) {
        injectFragment(fragment);
    }

    public static final class Builder {
        private HealthManageModule appModule;
        private HospitalListModule module;

        private Builder() {
        }

        public Builder module(HospitalListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * There is no setter for appModule, so a default HealthManageModule is always created;
         * checkBuilderRequirement throws IllegalStateException if module(...) was never called.
         */
        public HospitalComponent build() {
            if (appModule == null) {
                appModule = new HealthManageModule();
            }
            Preconditions.checkBuilderRequirement(module, HospitalListModule.class);
            return new DaggerHospitalComponent(appModule, module);
        }
    }
}
