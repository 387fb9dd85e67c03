/*
 * Holds the current location for the examination list and sits between the repository and
 * LocationContract.View2. loadLocation reads the stored location. selectLocation either applies a
 * choice directly or offers a choice in another area as pending. loadCities fetches the city list
 * only once a current location exists. Each request's subscription goes into one
 * CompositeSubscription, which unsubscribe clears.
 */
package com.garlevel.app.healthmanage.examination.list;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.BaseLocation;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LocationPresenter implements LocationContract.Presenter {
    /**
     * Only stored and returned here; setPendingLocation and getPendingLocation are its only uses.
     */
    private BaseLocation pendingLocation;
    private BaseLocation currentLocation;

    /**
     * clear() unsubscribes every request but keeps the composite usable, so requests can start
     * again after unsubscribe.
     */
    private CompositeSubscription subscriptions;
    private HealthManageRepository manager;

    private LocationContract.View2 view;

    @Inject
    public LocationPresenter(LocationContract.View2 view, HealthManageRepository manager) {
        this.view = view;
        this.manager = manager;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    public void loadLocation() {
        // RxSubscriber is used untyped, so each _onNext casts the emitted Object to the type it
        // expects.
        Subscription subscription = manager.getLocation().subscribe(new RxSubscriber() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showError(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showError(message);
            }

            @Override
            protected void _onNext(Object o) {
                handleLocation((BaseLocation) o);
            }

            protected void handleLocation(BaseLocation location) {
                // A null location means nothing is stored, and the view gets only
                // showCitiesState(true).
                if (location == null) {
                    view.showCitiesState(true);
                } else {
                    currentLocation = location;
                    view.showLocation(location);
                    view.showSavedLocation(location);
                    view.showCitiesState(false);
                }
            }
        });
        subscriptions.add(subscription);
    }

    // A location in another area than the current one is only offered to the view as pending location
    public void selectLocation(BaseLocation location) {
        // Example: with current area code "A" and a chosen location in "B", the repository is
        // asked whether the switch prompt was already shown. A matching code, or no current
        // location yet, applies the choice right away.
        if (currentLocation != null && !currentLocation.getAreaCode().equals(location.getAreaCode())) {
            Subscription subscription = manager.getSwitchCityAsked()
                    .subscribe(new RxSubscriber() {
                        @Override
                        protected void _onNext(Object o) {
                            handleSwitchAnswer((Boolean) o);
                        }

                        protected void handleSwitchAnswer(Boolean switchAsked) {
                            // If the prompt was not yet asked, the view is offered the location as
                            // pending and the ask time is saved; otherwise the choice is dropped
                            // with no view call.
                            if (!switchAsked) {
                                view.showPendingLocation(location);
                                manager.saveSwitchCityAskTime(System.currentTimeMillis());
                            }
                        }
                    });
            subscriptions.add(subscription);
        } else {
            view.showLocation(location);
            saveLocation(location);
            currentLocation = location;
        }
    }

    public void loadCities() {
        // Without a current location, no request is made and the view gets no callback.
        if (currentLocation == null) {
            return;
        }
        Subscription subscription = manager.getCityList()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        view.showCitiesError(e.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showCitiesError(message);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleCities((List<CommonCity>) o);
                    }

                    protected void handleCities(List<CommonCity> cities) {
                        // An empty result is reported as a cities error with a null message.
                        if (ListUtils.isEmpty(cities)) {
                            view.showCitiesError(null);
                        } else {
                            view.showCities(cities);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Updates memory first, then persists through the repository.
     */
    public void saveLocation(BaseLocation location) {
        this.currentLocation = location;
        manager.saveLocation(location);
    }

    public void loadDefaultLocation() {
        Subscription subscription = manager.getLocation()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        handleDefaultLocation((BaseLocation) o);
                    }

                    protected void handleDefaultLocation(BaseLocation location) {
                        // Nothing stored means nothing to save.
                        if (location == null) {
                            return;
                        }
                        // Coordinates are zeroed on the emitted object itself before it is saved
                        // as current.
                        location.setLatitude(0);
                        location.setLongitude(0);
                        saveLocation(location);
                    }
                });

        subscriptions.add(subscription);
    }

    public void setPendingLocation(BaseLocation location) {
        this.pendingLocation = location;
    }

    public BaseLocation getCurrentLocation() {
        // Lazily creates a fixed fallback city with its area code and zero coordinates. It is kept
        // as current, so later selectLocation calls compare area codes against it.
        if (currentLocation == null) {
            currentLocation = new BaseLocation();
            currentLocation.setCity("杭州");
            currentLocation.setAreaCode("330100");
            currentLocation.setLatitude(0);
            currentLocation.setLongitude(0);
        }
        return currentLocation;
    }

    public BaseLocation getPendingLocation() {
        return pendingLocation;
    }
}
