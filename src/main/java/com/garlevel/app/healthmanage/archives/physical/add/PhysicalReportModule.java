/*
 * Hands the view and request object given to its constructor to a Dagger graph, so the presenter
 * in this package can receive both by constructor injection.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import com.garlevel.app.healthmanage.bean.PhysicalReportRequest;

import dagger.Module;
import dagger.Provides;

@Module
public class PhysicalReportModule {
  private PhysicalReportAddContract.View2 view;
  private PhysicalReportRequest request;


  public PhysicalReportModule(PhysicalReportAddContract.View2 view,
                              PhysicalReportRequest request) {
    this.view = view;
    this.request = request;
  }

  @Provides
  PhysicalReportAddContract.View2 provideView() {
    return view;
  }

  @Provides
  PhysicalReportRequest provideRequest() {
    return request;
  }
}
