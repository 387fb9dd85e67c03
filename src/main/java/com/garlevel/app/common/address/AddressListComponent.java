/*
 * Dagger component that combines CommonDataModule with AddressListModule and fills in the
 * presenter of an AddressListActivity.
 */
package com.garlevel.app.common.address;

import com.garlevel.app.common.CommonDataModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {CommonDataModule.class, AddressListModule.class})
public interface AddressListComponent {

    void inject(AddressListActivity activity);
}
