/*
 * Activity routes of group "ocr": two camera screens from com.melritix.ocrcamera. The group name
 * and first path segment are both "ocr".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Group$$ocr implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/ocr/camera", RouteMeta.build(RouteType.ACTIVITY, com.melritix.ocrcamera.activity.camera.OcrCameraActivity.class, "/ocr/camera", "ocr", null, -1, -2147483648));
        // idCamera targets CameraActivity in the id subpackage, a different class from
        // OcrCameraActivity above.
        atlas.put("/ocr/idCamera", RouteMeta.build(RouteType.ACTIVITY, com.melritix.ocrcamera.id.CameraActivity.class, "/ocr/idCamera", "ocr", null, -1, -2147483648));
    }
}
