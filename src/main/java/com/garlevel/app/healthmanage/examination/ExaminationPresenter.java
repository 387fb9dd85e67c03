/*
 * Asks the repository for the packages that one coupon may be booked with and passes them to the
 * view. setUserCouponId must be called before loadPackages, because the id is parsed there.
 * Requests are collected in subscriptions so unsubscribe can cancel them. subscribe() does
 * nothing.
 */
package com.garlevel.app.healthmanage.examination;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ReservationPackage;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the packages of the user's bought check-up; the coupon id is the id of that service.
 */
public class ExaminationPresenter implements ExaminationContract.Presenter {

    private final ExaminationContract.ExaminationPackageView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null until setUserCouponId is called.
     */
    private String userCouponId;

    @Inject
    public ExaminationPresenter(ExaminationContract.ExaminationPackageView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    @Override
    public void loadPackages() {
        view.setLoadingIndicator(true);
        // A null or non-numeric id throws NumberFormatException here, before any request is made
        // and after the indicator was turned on. "1024" is sent as 1024.
        subscriptions.add(repository.getReservationPackages(Integer.parseInt(userCouponId))
                .subscribe(new RxSubscriber<ArrayList<ReservationPackage>>() {
                    @Override
                    protected void _onNext(ArrayList<ReservationPackage> packages) {
                        view.setLoadingIndicator(false);
                        view.showPackages(packages);
                        // Called in both outcomes so a pull-to-refresh gesture always stops.
                        view.onRefreshComplete();
                    }

                    @Override
                    protected void _onError(String message) {
                        view.setLoadingIndicator(false);
                        // On failure the view keeps whatever packages it already shows.
                        view.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Cancels pending loads; the presenter can still load again afterwards.
        subscriptions.clear();
    }
}
