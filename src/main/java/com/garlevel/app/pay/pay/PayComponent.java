package com.garlevel.app.pay.pay;

import com.garlevel.app.pay.PaymentModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope lasts for one component instance; each activity builds its own.
 */
@Component(modules = {PaymentModule.class, PayModule.class})
@Singleton
public interface PayComponent {
    void inject(PayActivity activity);
}
