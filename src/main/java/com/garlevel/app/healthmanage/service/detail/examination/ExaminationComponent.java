package com.garlevel.app.healthmanage.service.detail.examination;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component combining the app-wide and examination modules; its single method fills the
 * examination detail screen's presenter.
 */
@Singleton
@Component(modules = {HealthManageModule.class,ExaminationModule.class})
public interface ExaminationComponent {
  void inject(ExaminationDetailActivity activity);
}
