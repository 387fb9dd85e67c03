/*
 * Activity routes of group "welfare": pedometer, gold coin list, balance record, lottery and
 * withdraw. ARouter$$Root$$app files this class under that name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Group$$welfare implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each path's first segment, "welfare", must equal the group argument for ARouter to find
        // the route in this table.
        atlas.put("/welfare/pedometer", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.welfare.pedometer.PedometerActivity.class, "/welfare/pedometer", "welfare", null, -1, -2147483648));
        atlas.put("/welfare/goldCoinList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.welfare.gold.GoldCoinListActivity.class, "/welfare/goldCoinList", "welfare", null, -1, -2147483648));
        atlas.put("/welfare/balanceRecord", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.welfare.balancerecord.BalanceRecordActivity.class, "/welfare/balanceRecord", "welfare", null, -1, -2147483648));
        // Lottery and withdraw both live in welfare.lottery.activity, but they have separate paths
        // and are opened independently.
        atlas.put("/welfare/lottery", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.welfare.lottery.activity.LotteryActivity.class, "/welfare/lottery", "welfare", null, -1, -2147483648));
        atlas.put("/welfare/withdraw", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.welfare.lottery.activity.WithDrawActivity.class, "/welfare/withdraw", "welfare", null, -1, -2147483648));
    }
}
