/*
 * Declares the singleton-scoped Dagger component that combines the health-manage and reservation
 * modules and fills the reservation package activity's dependencies.
 */
package com.garlevel.app.healthmanage.service.reservation;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, ReservationPackageModule.class})
public interface ReservationComponent {

    void inject(ReservationPackageActivity activity);

}
