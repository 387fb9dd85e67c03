/*
 * Loads and submits booking data for the reservation detail screen, using RxJava 1 streams from
 * the health repository. setPackageId must be called before start, which loads the package detail
 * and the current user together and passes the combined result to the view. submitReservation
 * sends a request and reports either success or an error message back. Every subscription goes
 * into one composite, so unsubscribe can cancel all in-flight work at once.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import android.text.TextUtils;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ExaminationData;
import com.garlevel.app.healthmanage.bean.ExaminationPackageDetail;
import com.garlevel.app.healthmanage.bean.ExaminationUser;
import com.garlevel.app.healthmanage.bean.ReservationRequest;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Func2;

public class ReservationDetailPresenterImpl implements ReservationDetailContract.ReservationDetailPresenter {
    private ReservationDetailContract.ReservationDetailView view;

    private HealthManageRepository repository;

    private rx.subscriptions.CompositeSubscription subscriptions;

    private String packageId;

    @Inject
    public ReservationDetailPresenterImpl(ReservationDetailContract.ReservationDetailView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;

        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    public void start() {
        loadExaminationData();
    }

    public void submitReservation(final ReservationRequest request) {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.makeReservation(request)
                .subscribe(new RxSubscriber<String>() {

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    protected void _onError(String s) {
                        super._onError(s);
                        view.showMessage(s);
                    }

                    @Override
                    protected void _onNext(String id) {
                        // The returned id is not used; the view gets the original request back
                        // instead.
                        onReserved(id);
                    }

                    protected void onReserved(String id) {
                        view.onReserveSuccess(request);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });

        subscriptions.add(subscription);
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void loadExaminationData() {
        // Without a package id nothing is requested, and the view is never updated.
        if (TextUtils.isEmpty(packageId)) return;

        view.setLoadingIndicator(true);

        // zip emits one ExaminationData only after both requests have emitted, pairing their first
        // items. If either request fails, onError runs instead and the view gets onEmpty.
        Subscription subscription = rx.Observable.zip(
                repository.getExaminationPackageDetail(packageId),
                repository.getExaminationUser(),
                new Func2<ExaminationPackageDetail, ExaminationUser, ExaminationData>() {
                    @Override
                    public ExaminationData call(ExaminationPackageDetail examinationPackageDetail, ExaminationUser examinationUser) {
                        return new ExaminationData(examinationPackageDetail, examinationUser);
                    }
                })
                .subscribe(new RxSubscriber<ExaminationData>() {
                    @Override
                    protected void _onNext(ExaminationData o) {
                        onLoaded(o);
                    }

                    protected void onLoaded(ExaminationData examinationData) {
                        view.showExaminationData(examinationData);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onEmpty();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending subscription but keeps the composite usable, so
        // requests added after the screen resumes are still tracked. Calling unsubscribe on the
        // composite itself would instead make any later add unsubscribe immediately.
        subscriptions.clear();
    }
}
