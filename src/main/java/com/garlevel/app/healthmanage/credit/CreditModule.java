/*
 * Hands the credit component the screen's view exactly as it was passed in, null included.
 */
package com.garlevel.app.healthmanage.credit;

import dagger.Module;
import dagger.Provides;

@Module
public class CreditModule {
    private final CreditContract.CreditView view;

    public CreditModule(CreditContract.CreditView view) {
        this.view = view;
    }

    @Provides
    CreditContract.CreditView provideView() {
        return view;
    }
}
