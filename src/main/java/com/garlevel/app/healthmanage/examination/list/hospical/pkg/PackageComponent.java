/*
 * Dagger component for the package screen that combines HealthManageModule and PackageModule; its
 * only job is injecting InstPackageActivity.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, PackageModule.class})
public interface PackageComponent {
  void inject(InstPackageActivity activity);
}
