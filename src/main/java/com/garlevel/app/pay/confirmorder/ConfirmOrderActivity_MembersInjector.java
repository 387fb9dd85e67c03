/*
 * Dagger members injector for ConfirmOrderActivity; injectPresenter assigns the package-visible
 * presenter field directly.
 */
package com.garlevel.app.pay.confirmorder;

import dagger.MembersInjector;

public final class ConfirmOrderActivity_MembersInjector implements MembersInjector<ConfirmOrderActivity> {

    @Override
    public void injectMembers(ConfirmOrderActivity confirmOrderActivity) {

    }

    public static void injectPresenter(ConfirmOrderActivity instance, ConfirmOrderPresenter presenter) {
        instance.presenter = presenter;
    }
}
