/*
 * Builds the reservation package graph by hand in the shape Dagger generates. A builder collects
 * the modules, the constructor wraps the API and repository factories in caching providers, and
 * inject() creates a new presenter and stores it on the activity. The API and repository are
 * cached for each component instance. Each inject call makes a new presenter from the reservation
 * module's view and module id.
 */
package com.garlevel.app.healthmanage.service.reservation;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 服务预约
 */
public final class ReservationComponentImpl implements ReservationComponent {

    private Provider<HealthApi> apiServiceProvider;
    private Provider<HealthManageRepository> repositoryProvider;
    private final ReservationPackageModule reservationModule;

    public static ReservationComponentBuilder builder() {
        return new ReservationComponentBuilder();
    }

    private ReservationComponentImpl(HealthManageModule healthManageModule, ReservationPackageModule reservationModule) {
        this.reservationModule = reservationModule;
        initialize(healthManageModule, reservationModule);
    }

    private void initialize(HealthManageModule healthManageModule, ReservationPackageModule reservationModule) {
        // DoubleCheck makes each provider compute its value once and return that instance
        // afterwards. The repository factory is given the cached API provider, so both share one
        // API object.
        this.apiServiceProvider = dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
        this.repositoryProvider = dagger.internal.DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModule, apiServiceProvider));
    }

    private ReservationPackageActivity injectActivity(ReservationPackageActivity activity) {
        ReservationPackageActivityMembersInjector.injectPresenter(activity, createPresenter());
        return activity;
    }

    /**
     * A new presenter is built on every call. The view lookup throws if the module returns a null
     * view.
     */
    private ReservationPackagePresenter createPresenter() {
        return new ReservationPackagePresenter(
                ReservationPackageViewFactory.provideViewFromModule(reservationModule),
                repositoryProvider.get(),
                reservationModule.provideModuleId());
    }

    @Override
    public void inject(ReservationPackageActivity activity) {
        injectActivity(activity);
    }

    public static final class ReservationComponentBuilder {
        private ReservationPackageModule reservationModule;
        private HealthManageModule healthManageModule;

        private ReservationComponentBuilder() {
        }

        public ReservationComponent build() {
            // The health module is optional and is created here if absent. The reservation module
            // must have been set through module(), or checkBuilderRequirement throws.
            if (healthManageModule == null) {
                this.healthManageModule = new HealthManageModule();
            }
            Preconditions.checkBuilderRequirement(reservationModule, ReservationPackageModule.class);
            return new ReservationComponentImpl(healthManageModule, reservationModule);
        }

        public ReservationComponentBuilder module(ReservationPackageModule reservationModule) {
            this.reservationModule = Preconditions.checkNotNull(reservationModule);
            return this;
        }
    }
}
