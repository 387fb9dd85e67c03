package com.garlevel.app.healthmanage.service.detail.examination;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module holding the view and module id passed in by the activity, and handing both back
 * unchanged when the presenter is built.
 */
@Module
public class ExaminationModule {
  private ExaminationContract.View2 view;
  private int moduleId;

  public ExaminationModule(ExaminationContract.View2 view, int moduleId) {
    this.view = view;
    this.moduleId = moduleId;
  }

  @Provides
  ExaminationContract.View2 provideView(){
    return view;
  }

  @Provides
  int provideModuleId(){
    return moduleId;
  }
}
