/*
 * Runs the screen's data work through CommonDataManager: it loads the province tree and adds or
 * edits an address. Each call subscribes with an RxSubscriber and adds the subscription to one
 * CompositeSubscription, which unsubscribe clears. Add and edit show the loading indicator, report
 * success through showSuccess or failure through showError, and hide the indicator in onCompleted.
 */
package com.garlevel.app.common.address.add;

import com.garlevel.app.common.CommonDataManager;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.common.http.ApiException;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddressAddPresenter implements AddressAddContract.Presenter {

  private AddressAddContract.View mView;
  private CommonDataManager mDataManager;
  private CompositeSubscription mCompositeSubscription;
  private List<CommonCity> mProvinceList;

  @Inject
  public AddressAddPresenter(AddressAddContract.View view, CommonDataManager dataManager) {
    mView = view;
    mDataManager = dataManager;
    mCompositeSubscription = new CompositeSubscription();
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    // clear unsubscribes every held subscription and keeps the composite usable for later calls.
    mCompositeSubscription.clear();
  }

  @Override
  public void addAddress(Address address) {
    // The indicator is turned off in onCompleted below.
    mView.setLoadingIndicator(true);
    Subscription subscribe = mDataManager.addAddress(address).subscribe(new RxSubscriber<String>() {
      @Override
      protected void _onNext(String s) {
        mView.showSuccess();
      }

      @Override
      protected void _onError(String code) {
        super._onError(code);
        mView.showError(code);
      }

      @Override
      protected void _onError(ApiException error) {
        super._onError(error);
        mView.showError(error.getMessage());
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        mView.setLoadingIndicator(false);
      }
    });
    mCompositeSubscription.add(subscribe);
  }

  @Override
  public void editAddress(Address address) {
    mView.setLoadingIndicator(true);
    Subscription subscribe = mDataManager.editAddress(address).subscribe(new RxSubscriber<String>() {
      @Override
      protected void _onNext(String s) {
        mView.showSuccess();
      }

      @Override
      protected void _onError(String code) {
        super._onError(code);
        mView.showError(code);
      }

      @Override
      protected void _onError(ApiException error) {
        super._onError(error);
        mView.showError(error.getMessage());
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        mView.setLoadingIndicator(false);
      }
    });
    mCompositeSubscription.add(subscribe);
  }

  public List<CommonCity> getProvinceList() {
    return mProvinceList;
  }

  @Override
  public void loadCity(final boolean showPicker) {
    // Shows no indicator itself; the activity turns it on for loads the user starts. Only _onNext
    // is overridden here.
    Subscription subscribe = mDataManager.loadCity().subscribe(new RxSubscriber<List<CommonCity>>() {
      @Override
      protected void _onNext(List<CommonCity> cities) {
        // Keeps the list, which getProvinceList returns, and passes it on with the caller's
        // showPicker flag.
        mProvinceList = cities;
        mView.loadCitySuccess(showPicker, cities);
      }
    });
    mCompositeSubscription.add(subscribe);
  }

}
