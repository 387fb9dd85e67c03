/*
 * Hands the view given to the constructor, which is the activity, to the graph so that the
 * presenter can be built with it.
 */
package com.garlevel.app.welfare.balancerecord;

import dagger.Module;
import dagger.Provides;

@Module
public class BalanceRecordModule {

    private BalanceRecordContract.BalanceRecordView view;

    public BalanceRecordModule(BalanceRecordContract.BalanceRecordView view) {
        this.view = view;
    }

    @Provides
    BalanceRecordContract.BalanceRecordView provideView() {
        return view;
    }
}
