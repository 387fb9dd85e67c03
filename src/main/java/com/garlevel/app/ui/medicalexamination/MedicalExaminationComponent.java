/*
 * Declares the Dagger component that injects the medical examination fragment from the health,
 * view and info modules, with singleton scope for its shared providers.
 */
package com.garlevel.app.ui.medicalexamination;

import dagger.Component;

import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.info.InfoModule;

import javax.inject.Singleton;

@Component(modules = {HealthManageModule.class, MedicalExaminationModule.class, InfoModule.class})
@Singleton
public interface MedicalExaminationComponent {

    void inject(MedicalExaminationFragment fragment);

}
