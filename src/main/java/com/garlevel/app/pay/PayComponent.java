/*
 * Dagger component whose only job is injecting PayHelper from PayModule's singleton bindings.
 */
package com.garlevel.app.pay;

import com.garlevel.app.pay.payment.PayHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PayModule.class)
public interface PayComponent {
    void inject(PayHelper payHelper);
}
