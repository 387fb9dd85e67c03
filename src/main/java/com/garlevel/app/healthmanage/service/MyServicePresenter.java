/*
 * Fetches the user's service list and the reservation packages of one service, and reports results
 * to the view. Each call raises the loading indicator and onCompleted lowers it. Every
 * subscription joins one CompositeSubscription that unsubscribe clears while keeping it reusable.
 * reload is the entry point the activity uses for the list.
 */
package com.garlevel.app.healthmanage.service;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.MyService;
import com.garlevel.app.healthmanage.bean.ReservationPackage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyServicePresenter implements MyServiceContract.MyServiceContractPresenter {

    private MyServiceContract.MyServiceContractView view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    @Inject
    public MyServicePresenter(MyServiceContract.MyServiceContractView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Does nothing, so loading starts from reload rather than from onStart.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes pending requests but leaves the composite usable for later calls.
        subscriptions.clear();
    }

    /**
     * 开始加载
     */
    public void reload() {
        loadMyServices();
    }

    /**
     * userModuleId is final so that the anonymous subscriber can read it. Any failure still opens
     * the package screen with only the module id, instead of reporting the error.
     */
    public void loadReservationPackages(final int userModuleId) {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getReservationPackages(userModuleId).subscribe(new RxSubscriber<ArrayList<ReservationPackage>>() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.openReservationPackage(userModuleId);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.openReservationPackage(userModuleId);
            }

            @Override
            protected void _onNext(ArrayList<ReservationPackage> reservationPackages) {
                onReservationPackagesLoaded(reservationPackages);
            }

            protected void onReservationPackagesLoaded(ArrayList<ReservationPackage> reservationPackages) {
                // Exactly one package skips the list and opens that package's store; for example,
                // a single package with pkgId 7 calls openReservationStore(7, userModuleId). A
                // null list, no packages, or two or more open the list screen with the data as
                // received.
                if (ListUtils.isEmpty(reservationPackages) || reservationPackages.size() != 1) {
                    view.openReservationPackages(userModuleId, reservationPackages);
                } else {
                    view.openReservationStore(reservationPackages.get(0).getPkgId(), userModuleId);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);

            }
        });
        subscriptions.add(subscription);
    }

    public void loadMyServices() {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getMyServices().subscribe(new RxSubscriber<List<MyService>>() {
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
            protected void _onNext(List<MyService> myServices) {
                onMyServicesLoaded(myServices);
            }

            protected void onMyServicesLoaded(List<MyService> myServices) {
                // A null or empty list shows the empty layout. Failures show the error layout with
                // the message from either error callback.
                if (ListUtils.isEmpty(myServices)) {
                    view.showEmptyState();
                } else {
                    view.showServices(myServices);
                }


            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }
        });
        subscriptions.add(subscription);
    }


}
