/*
 * Dagger component built from PayModule and ConfirmOrderModule; inject fills
 * ConfirmOrderActivity's @Inject presenter field.
 */
package com.garlevel.app.pay.confirmorder;

import com.garlevel.app.pay.PayModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PayModule.class, ConfirmOrderModule.class})
public interface ConfirmOrderComponent {

    void inject(ConfirmOrderActivity confirmOrderActivity);
}
