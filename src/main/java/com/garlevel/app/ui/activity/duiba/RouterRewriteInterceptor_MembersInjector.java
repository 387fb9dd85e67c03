/*
 * Writes a given InfoRepository straight into the interceptor's dataManager field; the component
 * calls it during inject.
 */
package com.garlevel.app.ui.activity.duiba;

import com.garlevel.app.info.InfoRepository;

public final class RouterRewriteInterceptor_MembersInjector {

    public static void injectDataManager(RouterRewriteInterceptor instance, InfoRepository dataManager) {
        instance.dataManager = dataManager;
    }
}
