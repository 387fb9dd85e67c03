/*
 * Supplies AddressListContract.View by wrapping AddressListModule's provider method in a Factory.
 * Both get and the static method read the view from the module.
 */
package com.garlevel.app.common.address;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressListModule_ProvideAddressListContractViewFactory implements Factory<AddressListContract.View> {
    private final AddressListModule module;

    public AddressListModule_ProvideAddressListContractViewFactory(AddressListModule module) {
        this.module = module;
    }

    @Override
    public AddressListContract.View get() {
        return provideAddressListContractView(this.module);
    }

    public static AddressListModule_ProvideAddressListContractViewFactory create(AddressListModule module) {
        return new AddressListModule_ProvideAddressListContractViewFactory(module);
    }

    public static AddressListContract.View provideAddressListContractView(AddressListModule instance) {
        // Throws a NullPointerException with this message if the module returns null, for example
        // when the module was built with a null view.
        return Preconditions.checkNotNull(instance.provideAddressListContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
