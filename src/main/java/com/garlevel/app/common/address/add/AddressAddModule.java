/*
 * Holds the view given at construction and provides it as the contract view, so the presenter is
 * built with the activity.
 */
package com.garlevel.app.common.address.add;

import dagger.Module;
import dagger.Provides;

@Module
public class AddressAddModule {

  private AddressAddContract.View mView;

  public AddressAddModule(AddressAddContract.View view) {
    mView = view;
  }

  @Provides
  AddressAddContract.View provideAddressAddContractView() {
    return mView;
  }

}
