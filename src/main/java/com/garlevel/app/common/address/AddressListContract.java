/*
 * Pairs the screen's callbacks with the presenter's actions. The presenter reports a list, an
 * empty result, an error or a deletion through View, and the activity asks for loads and deletions
 * through Presenter.
 */
package com.garlevel.app.common.address;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.common.bean.Address;

import java.util.List;

public interface AddressListContract {
    interface View extends LoadingView {
        void showAddressList(List<Address> list);

        void showAddressError(String content);

        void showAddressListEmpty();

        void showDelSuccess();
    }

    interface Presenter extends BasePresenter {
        void loadAddressList();

        void delAddress(int addressId);
    }
}
