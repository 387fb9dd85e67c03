/*
 * Route group "auth" has one login activity and two PROVIDER routes, which are services rather
 * than pages. The provider classes, paths and group match the entries in ARouter$$Providers$$app,
 * which indexes them by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Group$$auth implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/auth/login", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.auth.login.LoginActivity.class, "/auth/login", "auth", null, -1, -2147483648));
        // For a PROVIDER route, ARouter's navigation returns the service object instead of
        // starting an activity.
        atlas.put("/auth/logout", RouteMeta.build(RouteType.PROVIDER, com.garlevel.app.auth.service.logout.LogoutServiceImpl.class, "/auth/logout", "auth", null, -1, -2147483648));
        atlas.put("/auth/userExtraInfo", RouteMeta.build(RouteType.PROVIDER, com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoServiceImpl.class, "/auth/userExtraInfo", "auth", null, -1, -2147483648));
    }
}
