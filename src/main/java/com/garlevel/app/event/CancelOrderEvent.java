/*
 * Carries the cancelled order to listeners of the event, unchanged.
 */
package com.garlevel.app.event;

import com.melritix.health.api.modules.shop.bean.MyOrder;

/**
 * @description 商城订单已取消
 */
public class CancelOrderEvent {
    private MyOrder order;

    public CancelOrderEvent(MyOrder order) {
        this.order = order;
    }

    public MyOrder getOrder() {
        return order;
    }
}
