/*
 * Loads stores ten at a time for an area code and the package id, tracking the next page to
 * request, and fetches the city list and caches it. Results reach the view through RxSubscriber
 * callbacks, and every subscription goes into one composite that unsubscribe clears. location is
 * the area the list loads for, while selectedLocation is the device fix, kept only for
 * highlighting. Callers must call resetPage before loading a new area, or the old page count
 * carries over.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.AvailableStore;
import com.garlevel.app.healthmanage.bean.BaseLocation;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AvailableStorePresenter implements AvailableStoreContract.Presenter {

    private AvailableStoreContract.View view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    private BaseLocation location;
    private BaseLocation selectedLocation;
    private List<CommonCity> cityList;
    private int packageId;
    /**
     * Next page to request, starting at 1; it advances only after a successful response, so a
     * failed request is retried with the same number.
     */
    private int page = 1;

    @Inject
    public AvailableStorePresenter(AvailableStoreContract.View view, HealthManageRepository repository, int packageId) {
        this.view = view;
        this.repository = repository;
        this.packageId = packageId;
        subscriptions = new CompositeSubscription();
    }

    /**
     * A null or empty cache triggers a fetch that shows the list when it arrives; otherwise the
     * cached list is shown at once.
     */
    public void loadCityList() {
        if (ListUtils.isEmpty(cityList)) {
            fetchCityList(true);
        } else {
            view.showCityList(cityList);
        }
    }

    public void setLocation(BaseLocation baseLocation) {
        location = baseLocation;
    }

    /**
     * Integer.valueOf needs a numeric areaCode and throws before any request otherwise; the
     * loading indicator is turned off only in onCompleted.
     */
    public void loadStores(String areaCode) {
        view.setLoadingIndicator(true);
        Subscription s = repository.getAvailableStores(Integer.valueOf(areaCode), packageId, page, 10)
                .subscribe(new RxSubscriber<List<AvailableStore>>() {
                    @Override
                    protected void _onError(ApiException apiException) {
                        super._onError(apiException);
                        view.showLoadMoreFailed();
                    }

                    @Override
                    protected void _onError(String error) {
                        super._onError(error);
                        view.showToast(error);
                        view.showLoadMoreFailed();
                    }

                    @Override
                    protected void _onNext(List<AvailableStore> availableStores) {
                        handleStores(availableStores);
                    }

                    protected void handleStores(List<AvailableStore> stores) {
                        // A full page of 10 means more may follow, so load-more stays open; for
                        // example, 10 rows on page 1 keeps it open while 7 marks the end. If the
                        // last page holds exactly 10, the end is shown only after the next, empty,
                        // response.
                        if (stores.size() == 10) {
                            view.showLoadMoreComplete();
                        } else {
                            view.showLoadMoreEnd();
                        }
                        // An empty first page shows the empty state; an empty later page still
                        // goes to showStores and appends nothing.
                        if (ListUtils.isEmpty(stores) && page == 1) {
                            view.showEmpty();
                        } else {
                            view.showStores(stores, page == 1);
                        }
                        // Advancing after each response, even an empty one, makes the next
                        // load-more ask for the following page.
                        page++;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(s);
    }

    public void fetchCityList(final boolean isShowList) {
        Subscription s = repository.getCityList()
                .subscribe(new RxSubscriber<List<CommonCity>>() {
                    @Override
                    protected void _onError(ApiException apiException) {
                        super._onError(apiException);
                        // Clearing the cache on failure makes the next loadCityList try the fetch
                        // again.
                        cityList = null;
                        view.showToast(apiException.getMessage());
                    }

                    @Override
                    protected void _onError(String error) {
                        super._onError(error);
                        cityList = null;
                        view.showToast(error);
                    }

                    @Override
                    protected void _onNext(List<CommonCity> commonCities) {
                        handleCityList(commonCities);
                    }

                    protected void handleCityList(List<CommonCity> commonCities) {
                        cityList = commonCities;
                        // With false the list is only cached, so a later loadCityList can show it
                        // without waiting.
                        if (isShowList) {
                            view.showCityList(cityList);
                        }
                    }
                });
        subscriptions.add(s);
    }

    public BaseLocation getLocation() {
        return location;
    }

    public void setSelectedLocation(BaseLocation location) {
        this.selectedLocation = location;
    }

    public void resetPage() {
        this.page = 1;
    }

    public BaseLocation getSelectedLocation() {
        return selectedLocation;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes the current loads but leaves the composite usable, so later loads can
        // still be added.
        subscriptions.clear();
    }
}
