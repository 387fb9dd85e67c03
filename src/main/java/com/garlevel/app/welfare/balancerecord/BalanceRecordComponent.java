/*
 * Joins WelfareModule and BalanceRecordModule to inject the presenter into BalanceRecordActivity;
 * its singletons live as long as one component.
 */
package com.garlevel.app.welfare.balancerecord;

import com.garlevel.app.welfare.WelfareModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {WelfareModule.class, BalanceRecordModule.class})
public interface BalanceRecordComponent {
    void inject(BalanceRecordActivity activity);
}
