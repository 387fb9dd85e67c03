/*
 * Maps each of the seven group names to the class holding that group's routes. ARouter fills a
 * group's routes only when a path in it is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Each key must equal the group string in its routes and their first path segment. A group
        // absent here cannot be resolved.
        routes.put("app", ARouter$$Group$$app.class);
        routes.put("healthManage", ARouter$$Group$$healthManage.class);
        routes.put("pay", ARouter$$Group$$pay.class);
        routes.put("auth", ARouter$$Group$$auth.class);
        routes.put("welfare", ARouter$$Group$$welfare.class);
        routes.put("ocr", ARouter$$Group$$ocr.class);
        routes.put("community", ARouter$$Group$$community.class);
    }
}
