/*
 * Adds the three activity routes of ARouter group "community". ARouter$$Root$$app maps that group
 * name to this class, so the table is filled when a "/community/" path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Group$$community implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/community/topic", RouteMeta.build(RouteType.ACTIVITY, com.melritix.app.health.community.activity.TopicDetailActivity.class, "/community/topic", "community", null, -1, -2147483648));
        atlas.put("/community/invitation", RouteMeta.build(RouteType.ACTIVITY, com.melritix.app.health.community.activity.InvitationDetailsActivity.class, "/community/invitation", "community", null, -1, -2147483648));
        // Callers use the path, not the class. The path "add" opens SelectCommunityActivity, so
        // moving or renaming the class only requires changing this entry.
        atlas.put("/community/add", RouteMeta.build(RouteType.ACTIVITY, com.melritix.app.health.community.activity.SelectCommunityActivity.class, "/community/add", "community", null, -1, -2147483648));
    }
}
