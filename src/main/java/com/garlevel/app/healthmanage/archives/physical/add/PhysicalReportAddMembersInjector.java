/*
 * Sets the activity's package-private presenter field directly, which works only because this
 * class shares the activity's package; injectMembers leaves the activity untouched.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

public final class PhysicalReportAddMembersInjector implements dagger.MembersInjector<PhysicalReportAddActivity> {
    public static void injectPresenter(PhysicalReportAddActivity instance, PhysicalReportPresenter presenter) {
        instance.presenter = presenter;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(PhysicalReportAddActivity instance) {
    }
}
