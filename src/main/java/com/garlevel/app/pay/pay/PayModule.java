/*
 * Holds the view and order extra that the activity passes in and provides them to the component. A
 * null for either fails when the factories call these methods.
 */
package com.garlevel.app.pay.pay;

import com.garlevel.app.pay.bean.OrderExtra;

import dagger.Module;
import dagger.Provides;

@Module
public class PayModule {
    /**
     * view
     */
    private PayContract.View2 view;
    private OrderExtra orderExtra;

    public PayModule(PayContract.View2 view, OrderExtra orderExtra) {
        this.view = view;
        this.orderExtra = orderExtra;
    }

    @Provides
    PayContract.View2 provideView() {
        return view;
    }

    @Provides
    OrderExtra provideOrderExtra() {
        return orderExtra;
    }
}
