/*
 * Dagger singleton component built from HealthManageModule that exposes the health-manage
 * repository.
 */
package com.garlevel.app.healthmanage;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = HealthManageModule.class)
public interface HealthManageComponent {
  HealthManageRepository getRepository();
}
