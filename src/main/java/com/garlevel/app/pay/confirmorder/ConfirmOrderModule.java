/*
 * Dagger module that hands the View2 and PreOrder given to its constructor to the graph;
 * ConfirmOrderActivity builds it in onCreate with itself and its order.
 */
package com.garlevel.app.pay.confirmorder;

import com.garlevel.app.pay.bean.PreOrder;

import dagger.Module;
import dagger.Provides;

@Module
public class ConfirmOrderModule {

    private ConfirmOrderContract.View2 view;
    private PreOrder preOrder;

    public ConfirmOrderModule(ConfirmOrderContract.View2 view, PreOrder preOrder) {
        this.view = view;
        this.preOrder = preOrder;
    }

    @Provides
    ConfirmOrderContract.View2 provideView() {
        return view;
    }

    @Provides
    PreOrder providePreOrder() {
        return preOrder;
    }
}
