/*
 * Declares the injection entry point for the store screen, combining the shared health module with
 * the screen module that supplies the view and package id.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, AvailableStoreModule.class})
public interface AvailableStoreComponent {
    void inject(AvailableStoreActivity activity);
}
