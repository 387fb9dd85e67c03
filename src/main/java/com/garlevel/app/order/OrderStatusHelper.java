package com.garlevel.app.order;

import android.content.Context;

import com.garlevel.app.R;

/**
 * The label the order list shows for an order's status code: 0 unpaid, 1 paid, 3 cancelled,
 * 4 complete, 7 refunded; other codes have none.
 */
public final class OrderStatusHelper {

    private OrderStatusHelper() {
    }

    public static String getStatusText(Context context, int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.order_status_unpaid);
            case 1:
                return context.getString(R.string.order_status_paid);
            case 3:
                return context.getString(R.string.order_status_canceled);
            case 4:
                return context.getString(R.string.order_status_complete);
            case 7:
                return context.getString(R.string.order_status_refund_done);
            default:
                return "";
        }
    }
}
