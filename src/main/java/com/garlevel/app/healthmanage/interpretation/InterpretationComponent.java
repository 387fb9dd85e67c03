/*
 * Dagger component, scoped as a singleton, that combines the health and interpretation modules to
 * fill the list activity's presenter.
 */
package com.garlevel.app.healthmanage.interpretation;

import dagger.Component;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, InterpretationModule.class})
public interface InterpretationComponent {

    void inject(InterpretationListActivity interpretationListActivity);
}
