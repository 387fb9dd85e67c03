/*
 * Dagger component that joins the shared data module with this screen's module; inject fills in
 * the activity's presenter.
 */
package com.garlevel.app.common.address.add;

import com.garlevel.app.common.CommonDataModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { CommonDataModule.class, AddressAddModule.class})
public interface AddressAddComponent {

  void inject(AddressAddActivity addressAddActivity);

}
