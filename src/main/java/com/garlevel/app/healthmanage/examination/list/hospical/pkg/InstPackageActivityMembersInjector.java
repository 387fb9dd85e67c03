/*
 * Sets the activity's presenter field directly. DaggerInstPackageComponent calls injectPresenter
 * with a newly created PackagePresenter, while injectMembers leaves the instance as it is.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import dagger.MembersInjector;

public final class InstPackageActivityMembersInjector implements MembersInjector<InstPackageActivity> {

  public static void injectPresenter(InstPackageActivity instance, PackagePresenter presenter) {
    instance.presenter = presenter;
  }

  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(InstPackageActivity instance) {
  }
}
