/*
 * Dagger component that combines HealthManageModule and ExaminationListModule to fill the injected
 * fields of ExaminationListActivity.
 */
package com.garlevel.app.healthmanage.examination.list;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, ExaminationListModule.class})
public interface ExaminationListComponent2 {
    void inject(ExaminationListActivity activity);
}
