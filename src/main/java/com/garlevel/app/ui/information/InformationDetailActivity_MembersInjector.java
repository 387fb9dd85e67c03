/*
 * Writes a given presenter into the activity's package-private presenter field through the static
 * injectPresenter, which InformationDetailComponentImpl calls during inject.
 */
package com.garlevel.app.ui.information;

public final class InformationDetailActivity_MembersInjector
        implements dagger.MembersInjector<InformationDetailActivity> {

    public static void injectPresenter(InformationDetailActivity instance, InformationDetailPresenter presenter) {
        instance.presenter = presenter;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(InformationDetailActivity instance) {
    }
}
