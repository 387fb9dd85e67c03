/*
 * Declares the injector that fills RouterRewriteInterceptor's repository field from InfoModule.
 */
package com.garlevel.app.ui.activity.duiba;

import dagger.Component;

import com.garlevel.app.info.InfoModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {InfoModule.class})
public interface RouterRewriteComponent {
    void inject(RouterRewriteInterceptor interceptor);
}
