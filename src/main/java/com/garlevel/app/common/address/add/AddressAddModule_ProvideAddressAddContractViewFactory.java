/*
 * Provides the contract view from an AddressAddModule. get calls through to the module each time,
 * and the static methods let the component use it without a factory instance.
 */
package com.garlevel.app.common.address.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressAddModule_ProvideAddressAddContractViewFactory implements Factory<AddressAddContract.View> {
  private final AddressAddModule module;

  public AddressAddModule_ProvideAddressAddContractViewFactory(AddressAddModule module) {
    this.module = module;
  }

  @Override
  public AddressAddContract.View get() {
    return provideAddressAddContractView(module);
  }

  public static AddressAddModule_ProvideAddressAddContractViewFactory create(AddressAddModule module) {
    return new AddressAddModule_ProvideAddressAddContractViewFactory(module);
  }

  public static AddressAddContract.View provideAddressAddContractView(AddressAddModule instance) {
    // Throws if the module returns null, because the provides method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideAddressAddContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
