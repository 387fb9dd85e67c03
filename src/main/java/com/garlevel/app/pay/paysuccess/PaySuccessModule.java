/*
 * Supplies the pay-success view and the PreOrder given to the constructor to Dagger, so
 * PaySuccessPresenter's @Inject constructor receives exactly those two objects.
 */
package com.garlevel.app.pay.paysuccess;

import com.garlevel.app.pay.bean.PreOrder;

import dagger.Module;
import dagger.Provides;

@Module
public class PaySuccessModule {

    private PaySuccessContract.View2 view;

    private PreOrder preOrder;

    public PaySuccessModule(PaySuccessContract.View2 view, PreOrder preOrder) {
        this.view = view;
        this.preOrder = preOrder;
    }

    @Provides
    PaySuccessContract.View2 provideView() {
        return view;
    }

    @Provides
    PreOrder providePreOrder() {
        return preOrder;
    }
}
