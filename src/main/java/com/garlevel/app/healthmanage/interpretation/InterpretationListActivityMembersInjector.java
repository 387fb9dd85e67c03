/*
 * Sets the presenter field of the list activity. injectMembers takes a presenter from its
 * provider, while the component calls the static injectPresenter with a presenter it builds; both
 * write the package-private field directly, with no null check.
 */
package com.garlevel.app.healthmanage.interpretation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterpretationListActivityMembersInjector implements MembersInjector<InterpretationListActivity> {
    private final Provider<InterpretationPresenter> presenterProvider;

    public InterpretationListActivityMembersInjector(Provider<InterpretationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(InterpretationListActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            InterpretationListActivity instance, InterpretationPresenter presenter) {
        instance.presenter = presenter;
    }
}
