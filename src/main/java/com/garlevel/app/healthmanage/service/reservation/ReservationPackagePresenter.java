/*
 * Loads the package list for one module id from the repository and hands the result to the view.
 * Each load turns the loading indicator on, subscribes to the repository's observable and keeps
 * the subscription in a composite. An empty list goes to showEmpty, any other list goes to
 * showPackages, and failures go to showError with their message.
 */
package com.garlevel.app.healthmanage.service.reservation;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ReservationPackage;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscription;

/**
 * 套餐列表
 */

public class ReservationPackagePresenter implements ReservationPackageContract.Presenter {

    private ReservationPackageContract.View view;
    private HealthManageRepository repository;
    private int moduleId;

    private rx.subscriptions.CompositeSubscription subscriptions;

    @Inject
    public ReservationPackagePresenter(ReservationPackageContract.View view,
                                       HealthManageRepository repository,
                                       int moduleId) {
        this.view = view;
        this.repository = repository;
        this.moduleId = moduleId;
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear() cancels pending loads but leaves the composite open, so a start() after resume
        // can still add new requests.
        subscriptions.clear();
    }

    public void start() {
        loadPackages();
    }

    public void loadPackages() {
        view.setLoadingIndicator(true);
        // The subscription is added to the composite, so a pause that happens before the response
        // arrives drops that response.
        Subscription subscription = repository.getReservationPackages(moduleId)
                .subscribe(new RxSubscriber() {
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
                        // The result arrives untyped and is cast to a package list.
                        // ListUtils.isEmpty then decides between the empty state and the list.
                        dispatchPackages((ArrayList<ReservationPackage>) o);
                    }

                    protected void dispatchPackages(ArrayList<ReservationPackage> packages) {
                        if (ListUtils.isEmpty(packages)) {
                            view.showEmpty();
                        } else {
                            view.showPackages(packages);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The loading indicator is turned off here, when the stream completes.
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

}
