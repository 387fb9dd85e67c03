/*
 * Member injector for HospitalFragment; DaggerHospitalComponent sets the presenter through the
 * static injectPresenter.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import dagger.MembersInjector;

public final class HospitalFragmentInjector implements MembersInjector<HospitalFragment> {
    /**
     * Assigns directly, so the fragment's presenter field must stay non-private.
     */
    public static void injectPresenter(HospitalFragment instance, HospitalListPresenter presenter) {
        instance.presenter = presenter;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(HospitalFragment instance) {
    }
}
