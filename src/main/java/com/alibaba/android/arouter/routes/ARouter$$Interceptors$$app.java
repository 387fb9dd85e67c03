/*
 * Registers the app's single route interceptor with ARouter under key 1. The key is the
 * interceptor's priority, which ARouter uses to order interceptors.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, com.garlevel.app.ui.activity.duiba.RouterRewriteInterceptor.class);
    }
}
