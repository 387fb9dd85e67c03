/*
 * Holds the view passed in at construction and supplies it to the graph, so the presenter's view
 * is the activity that built this module.
 */
package com.garlevel.app.common.address;

import dagger.Module;
import dagger.Provides;

@Module
public class AddressListModule {
    private AddressListContract.View mView;

    public AddressListModule(AddressListContract.View view) {
        this.mView = view;
    }

    @Provides
    AddressListContract.View provideAddressListContractView() {
        return mView;
    }
}
