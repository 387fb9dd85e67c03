/*
 * Member injector for ExaminationListActivity; a component sets the activity's presenter field
 * through the static injectPresenter.
 */
package com.garlevel.app.healthmanage.examination.list;

import dagger.MembersInjector;

public final class ExaminationListInjector implements MembersInjector<ExaminationListActivity> {
    /**
     * Assigns the field directly, so presenter must stay non-private in the activity.
     */
    public static void injectPresenter(ExaminationListActivity instance, LocationPresenter presenter) {
        instance.presenter = presenter;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(ExaminationListActivity instance) {
    }
}
