package com.garlevel.app.welfare.balancerecord;

import dagger.MembersInjector;

public final class BalanceRecordActivityMembersInjector implements MembersInjector<BalanceRecordActivity> {
    public static void injectPresenter(BalanceRecordActivity instance, BalanceRecordPresenterImpl presenter) {
        // This writes the field directly, so presenter must stay non-private.
        instance.presenter = presenter;
    }
}
