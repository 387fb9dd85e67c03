/*
 * Sets the presenter field of BalanceRecordActivity, taking the value from a provider in
 * injectMembers or directly in injectPresenter. DaggerBalanceRecordComponent uses the static form
 * with a freshly built presenter.
 */
package com.garlevel.app.welfare.balancerecord;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BalanceRecordActivityMembersInjector implements MembersInjector<BalanceRecordActivity> {
    private final Provider<BalanceRecordPresenterImpl> presenterProvider;

    public BalanceRecordActivityMembersInjector(Provider<BalanceRecordPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BalanceRecordActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(BalanceRecordActivity instance, BalanceRecordPresenterImpl presenter) {
        instance.presenter = presenter;
    }
}
