/*
 * Creates an AddressListPresenter on each get call from a view provider and a data manager
 * provider. It caches nothing itself, so whether instances are shared depends only on those
 * providers.
 */
package com.garlevel.app.common.address;

import com.garlevel.app.common.CommonDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressListPresenter_Factory implements Factory<AddressListPresenter> {
    private final Provider<AddressListContract.View> viewProvider;
    private final Provider<CommonDataManager> dataManagerProvider;

    public AddressListPresenter_Factory(Provider<AddressListContract.View> viewProvider, Provider<CommonDataManager> dataManagerProvider) {
        this.viewProvider = viewProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public AddressListPresenter get() {
        return newInstance(this.viewProvider.get(), this.dataManagerProvider.get());
    }

    public static AddressListPresenter_Factory create(Provider<AddressListContract.View> viewProvider, Provider<CommonDataManager> dataManagerProvider) {
        return new AddressListPresenter_Factory(viewProvider, dataManagerProvider);
    }

    /**
     * Constructs the presenter directly from dependencies the caller already holds, without going
     * through any provider.
     */
    public static AddressListPresenter newInstance(AddressListContract.View view, CommonDataManager dataManager) {
        return new AddressListPresenter(view, dataManager);
    }
}
