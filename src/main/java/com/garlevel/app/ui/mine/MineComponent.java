/*
 * Declares the singleton-scoped component that combines the health and mine modules and fills
 * MineFragment's injected fields.
 */
package com.garlevel.app.ui.mine;

import dagger.Component;

import javax.inject.Singleton;

import com.garlevel.app.healthmanage.HealthManageModule;

@Singleton
@Component(modules = {
        HealthManageModule.class,
        MineModule.class
})
public interface MineComponent {
    void inject(MineFragment fragment);
}
