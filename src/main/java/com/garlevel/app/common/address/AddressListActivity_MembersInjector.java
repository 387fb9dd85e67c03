/*
 * Sets the injected presenter field of AddressListActivity. injectMembers takes the value from a
 * Provider each time it runs.
 */
package com.garlevel.app.common.address;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressListActivity_MembersInjector implements MembersInjector<AddressListActivity> {
    private final Provider<AddressListPresenter> mPresenterProvider;

    public AddressListActivity_MembersInjector(Provider<AddressListPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AddressListActivity> create(Provider<AddressListPresenter> mPresenterProvider) {
        return new AddressListActivity_MembersInjector(mPresenterProvider);
    }

    public void injectMembers(AddressListActivity instance) {
        injectMPresenter(instance, this.mPresenterProvider.get());
    }

    /**
     * Assigns the package-visible field directly, so the field must stay non-private and in this
     * package. DaggerAddressListComponent calls this with a presenter it builds itself.
     */
    public static void injectMPresenter(AddressListActivity instance, AddressListPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
