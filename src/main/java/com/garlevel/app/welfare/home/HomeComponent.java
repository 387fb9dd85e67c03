/*
 * Declares the singleton-scoped injector that fills a HomeWelfareFragment from the WelfareModule
 * and HomeWelfareModule bindings.
 */
package com.garlevel.app.welfare.home;

import dagger.Component;

import com.garlevel.app.welfare.WelfareModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {WelfareModule.class, HomeWelfareModule.class})
public interface HomeComponent {

    void inject(HomeWelfareFragment fragment);
}
