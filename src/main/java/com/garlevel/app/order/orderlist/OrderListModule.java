/*
 * Holds the view the caller passes in and provides it to the component as the presenter's view.
 */
package com.garlevel.app.order.orderlist;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderListModule {
    private OrderListContract.OrderListView view;

    public OrderListModule(OrderListContract.OrderListView view) {
        this.view = view;
    }

    @Provides
    OrderListContract.OrderListView provideView() {
        return view;
    }
}
