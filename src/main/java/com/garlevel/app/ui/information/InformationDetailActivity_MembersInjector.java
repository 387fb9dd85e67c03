package com.garlevel.app.ui.information;

public final class InformationDetailActivity_MembersInjector
        implements dagger.a<InformationDetailActivity> {

    /**
     * Writes the field directly, so presenter must stay non-private.
     */
    public static void injectPresenter(InformationDetailActivity instance, InformationDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
