/*
 * Registers the routes of ARouter group "app" in the table ARouter passes in. Each entry maps a
 * path to a RouteMeta holding the route type, the target class, the same path and the group name.
 * All nine routes here are activities. Each path starts with "/app/", matching the group under
 * which ARouter$$Root$$app files this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // account
        atlas.put("/app/info", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.ui.activity.MyInfoActivity.class, "/app/info", "app", null, -1, -2147483648));
        // atlas is a map, so putting an existing path again would replace the earlier entry; every
        // path here is distinct.
        atlas.put("/app/myCardList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.ui.healthmanager.CardCenterActivity.class, "/app/myCardList", "app", null, -1, -2147483648));
        atlas.put("/app/eula", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.ui.registagreement.RegistAgreementActivity.class, "/app/eula", "app", null, -1, -2147483648));
        atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.wxapi.MainActivity.class, "/app/main", "app", null, -1, -2147483648));
        atlas.put("/app/feedback", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.ui.activity.FeedbackActivity.class, "/app/feedback", "app", null, -1, -2147483648));
        atlas.put("/app/infoDetail", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.ui.information.InformationDetailActivity.class, "/app/infoDetail", "app", null, -1, -2147483648));
        // RouterRewriteInterceptor, the only interceptor registered in ARouter$$Interceptors$$app,
        // lives in this activity's package.
        atlas.put("/app/duiba", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.ui.activity.duiba.DuiBaActivity.class, "/app/duiba", "app", null, -1, -2147483648));
        atlas.put("/app/accelerationCardList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.shop.activity.MyCardVolumeActivity.class, "/app/accelerationCardList", "app", null, -1, -2147483648));
        // Every entry repeats the same trailing arguments: null for the parameter-type map (so no
        // typed extras are declared for injection), then -1 and -2147483648 as priority and extra.
        atlas.put("/app/scoreRecord", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.shop.activity.ScoreRecordActivity.class, "/app/scoreRecord", "app", null, -1, -2147483648));
    }
}
