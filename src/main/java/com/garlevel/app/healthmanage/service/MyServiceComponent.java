/*
 * Singleton-scoped component that joins the shared health module and the screen module; its one
 * method injects MyServiceActivity.
 */
package com.garlevel.app.healthmanage.service;

import dagger.Component;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        HealthManageModule.class,
        MyServiceModule.class
})
public interface MyServiceComponent {
    void inject(MyServiceActivity Activity);
}
