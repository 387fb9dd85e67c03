/*
 * Injection contract for the physical report screen, combining HealthManageModule and
 * PhysicalReportModule to supply the activity's presenter.
 */
package com.garlevel.app.healthmanage.archives.physical;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, PhysicalReportModule.class})
public interface PhysicalReportComponent {

    void inject(PhysicalReportActivity activity);

}
