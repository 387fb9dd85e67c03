/*
 * Loads and deletes the user's addresses through CommonDataManager and reports each outcome to the
 * view. Each request turns the loading indicator on, subscribes with an RxSubscriber and adds the
 * Subscription to one CompositeSubscription, which unsubscribe clears when the screen pauses.
 * Results go to showAddressList, showAddressListEmpty, showDelSuccess or showAddressError.
 */
package com.garlevel.app.common.address;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.CommonDataManager;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.http.ApiException;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddressListPresenter implements AddressListContract.Presenter {
    private AddressListContract.View mView;
    private CompositeSubscription mCompositeSubscription;
    private CommonDataManager mDataManager;

    @Inject
    public AddressListPresenter(AddressListContract.View view, CommonDataManager dataManager) {
        mView = view;
        mDataManager = dataManager;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadAddressList() {
        mView.setLoadingIndicator(true);
        Subscription subscription = mDataManager.addressList()
                .subscribe(new RxSubscriber<List<Address>>() {
                    @Override
                    protected void _onNext(List<Address> list) {
                        // An empty result, as ListUtils.isEmpty judges it, shows the empty layout
                        // instead of a list with no rows.
                        if (ListUtils.isEmpty(list)) {
                            mView.showAddressListEmpty();
                        } else {
                            mView.showAddressList(list);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base handling runs first, then the message is shown by the view. The
                        // ApiException overload below does the same with the exception's message.
                        super._onError(message);
                        mView.showAddressError(message);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);
                        mView.showAddressError(ex.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // On normal completion the indicator is switched off after the result has
                        // already been delivered.
                        mView.setLoadingIndicator(false);
                    }
                });
        // Tracking the subscription lets unsubscribe cancel this load if the screen pauses before
        // it finishes.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void delAddress(int addressId) {
        mView.setLoadingIndicator(true);
        Subscription subscription = mDataManager.delAddress(addressId)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // The returned string is not used; success alone makes the view reload the
                        // list.
                        mView.showDelSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showAddressError(message);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);
                        mView.showAddressError(ex.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.setLoadingIndicator(false);
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending request but leaves the composite usable, so requests
        // added after the next onResume are still tracked.
        mCompositeSubscription.clear();
    }
}
