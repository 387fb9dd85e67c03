/*
 * Dagger component that combines HealthManageModule and PhysicalReportModule to inject the
 * presenter into PhysicalReportAddActivity.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import dagger.Component;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, PhysicalReportModule.class})
public interface PhysicalReportAddComponent {
    void inject(PhysicalReportAddActivity activity);
}
