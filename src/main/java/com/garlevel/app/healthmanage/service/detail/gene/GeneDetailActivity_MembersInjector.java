/*
 * Assigns an activity's presenter field in one of two ways: injectMembers takes the presenter from
 * a held provider, and the static injectPresenter takes one passed in, as the component does with
 * a presenter it has just built.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneDetailActivity_MembersInjector implements MembersInjector<GeneDetailActivity> {

    private final Provider<GeneDetailPresenter> presenterProvider;

    public GeneDetailActivity_MembersInjector(Provider<GeneDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(GeneDetailActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            GeneDetailActivity instance,
            GeneDetailPresenter presenter) {
        // This direct write works because the field is package-private and this class is in the
        // activity's package.
        instance.presenter = presenter;
    }
}
