/*
 * A singleton-scoped Dagger component over HealthManageModule and ReservationStoreModule, whose
 * one method fills a ReservationStoreActivity's presenter.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
      HealthManageModule.class,
      ReservationStoreModule.class
    }
)
public interface ReservationStoreComponent {
    void inject(ReservationStoreActivity activity);
}
