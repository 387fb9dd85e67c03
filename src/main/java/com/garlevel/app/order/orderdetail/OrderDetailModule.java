package com.garlevel.app.order.orderdetail;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the screen's view and the id of the order it shows.
 */
@Module
public class OrderDetailModule {
    private OrderDetailContract.View2 view;
    private String orderId;

    public OrderDetailModule(OrderDetailContract.View2 view, String orderId) {
        this.view = view;
        this.orderId = orderId;
    }

    @Provides
    OrderDetailContract.View2 provideView() {
        return view;
    }

    @Provides
    String provideOrderId() {
        return orderId;
    }
}
