/*
 * Sets the activity's presenter field directly. The component calls injectPresenter with a
 * presenter it has just built.
 */
package com.garlevel.app.healthmanage.archives.physical;

public final class PhysicalReportActivityMembersInjector implements dagger.MembersInjector<PhysicalReportActivity> {
  public static void injectPresenter(PhysicalReportActivity instance, PhysicalReportPresenter presenter) {
    instance.presenter = presenter;
  }

  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(PhysicalReportActivity instance) {
  }
}
