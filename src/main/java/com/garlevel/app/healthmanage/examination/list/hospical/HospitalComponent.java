/*
 * Dagger component interface for injecting HospitalFragment; DaggerHospitalComponent implements it
 * from HealthManageModule and HospitalListModule.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, HospitalListModule.class})
public interface HospitalComponent {
    void inject(HospitalFragment fragment);
}
