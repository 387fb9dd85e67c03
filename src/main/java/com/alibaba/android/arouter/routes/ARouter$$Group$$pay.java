/*
 * Routes of group "pay": the order list and order detail activities.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Group$$pay implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/pay/orderList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.pay.orderlist.OrderListActivity.class, "/pay/orderList", "pay", null, -1, -2147483648));
        // Both share the group key, so ARouter loads them together the first time any "/pay/" path
        // is resolved.
        atlas.put("/pay/orderDetail", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.pay.orderdetail.OrderDetailActivity.class, "/pay/orderDetail", "pay", null, -1, -2147483648));
    }
}
