/*
 * Dagger component that combines the PayModule and PaySuccessModule bindings. Its one method fills
 * the activity's presenter.
 */
package com.garlevel.app.pay.paysuccess;

import com.garlevel.app.pay.PayModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component(modules = { PayModule.class, PaySuccessModule.class })
public interface PaySuccessComponent {
  void inject(PaySuccessActivity activity);
}
