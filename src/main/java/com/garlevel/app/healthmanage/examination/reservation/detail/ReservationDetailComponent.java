/*
 * Singleton-scoped Dagger component declaring injection of the reservation detail activity from
 * the three listed modules.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.pay.PayModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={PayModule.class, HealthManageModule.class, ReservationDetailModule.class})
public interface ReservationDetailComponent {
  void inject(ReservationDetailActivity activity);
}
