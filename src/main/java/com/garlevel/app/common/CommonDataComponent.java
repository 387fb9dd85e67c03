/*
 * Dagger component that hands out one shared CommonDataManager per component instance.
 */
package com.garlevel.app.common;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = CommonDataModule.class)
public interface CommonDataComponent {
    CommonDataManager commonDataManager();
}
