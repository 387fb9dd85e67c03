/*
 * Sets the presenter field on the detail activity through the static setter, which the component
 * calls directly; injectMembers leaves the field untouched.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

import dagger.MembersInjector;

public final class ExaminationDetailActivityMembersInjector implements
    MembersInjector<ExaminationDetailActivity> {

  public ExaminationDetailActivityMembersInjector() {
  }

  public static void injectPresenter(ExaminationDetailActivity instance, ExaminationPresenter presenter) {
    instance.presenter = presenter;
  }

  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(ExaminationDetailActivity instance) {
  }
}
