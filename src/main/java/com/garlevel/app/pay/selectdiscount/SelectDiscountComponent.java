/*
 * Dagger component whose inject fills SelectDiscountActivity's @Inject field from
 * SelectDiscountModule.
 */
package com.garlevel.app.pay.selectdiscount;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = SelectDiscountModule.class)
public interface SelectDiscountComponent {
    void inject(SelectDiscountActivity activity);
}
