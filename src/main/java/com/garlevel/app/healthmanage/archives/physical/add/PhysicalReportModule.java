package com.garlevel.app.healthmanage.archives.physical.add;

import com.garlevel.app.healthmanage.bean.PhysicalReportRequest;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view and request given at construction, so everything built from this module gets
 * those same two instances.
 */
@Module
public class PhysicalReportModule {
  private PhysicalReportContract.PhysicalReportAddView view;
  private PhysicalReportRequest request;


  public PhysicalReportModule(PhysicalReportContract.PhysicalReportAddView view,
                              PhysicalReportRequest request) {
    this.view = view;
    this.request = request;
  }

  @Provides
  PhysicalReportContract.PhysicalReportAddView provideView() {
    return view;
  }

  @Provides
  PhysicalReportRequest provideRequest() {
    return request;
  }
}
