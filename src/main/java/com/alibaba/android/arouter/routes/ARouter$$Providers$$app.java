/*
 * Indexes the two auth services by the full name of their interface, so ARouter can find them by
 * type as well as by path. Each RouteMeta repeats the implementation, path and group used in group
 * "auth".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // account
        providers.put("com.garlevel.app.auth.service.logout.LogoutService", RouteMeta.build(RouteType.PROVIDER, com.garlevel.app.auth.service.logout.LogoutServiceImpl.class, "/auth/logout", "auth", null, -1, -2147483648));
        // The key must be the exact fully qualified interface name. Renaming or moving the
        // interface without updating this key breaks lookup by type.
        providers.put("com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoService", RouteMeta.build(RouteType.PROVIDER, com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoServiceImpl.class, "/auth/userExtraInfo", "auth", null, -1, -2147483648));
    }
}
