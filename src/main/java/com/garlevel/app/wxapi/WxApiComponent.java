/*
 * Dagger component merging InfoModule and WxApiModule whose inject fills MainActivity's
 * dependencies.
 */
package com.garlevel.app.wxapi;

import com.garlevel.app.info.InfoModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {InfoModule.class, WxApiModule.class})
@Singleton
public interface WxApiComponent {

    void inject(MainActivity mainActivity);
}
