/*
 * Declares the injector that gives InformationDetailActivity its presenter, built from the
 * activity's own module and InfoModule.
 */
package com.garlevel.app.ui.information;

import dagger.Component;

import com.garlevel.app.info.InfoModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {InformationDetailModule.class, InfoModule.class})
public interface InformationDetailComponent {
    void inject(InformationDetailActivity activity);
}
