/*
 * Singleton-scoped Dagger component that draws on both pay modules and injects PayActivity.
 */
package com.garlevel.app.pay.pay;



import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {com.garlevel.app.pay.PayModule.class, PayModule.class})
@Singleton
public interface PayComponent {
    void inject(PayActivity activity);
}
