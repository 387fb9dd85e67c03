/*
 * Runs the booking form's two requests. loadData fetches the package detail and the user's details
 * together and shows them as one ExaminationData. submitOrder creates an order through
 * PayRepository and then opens payment with the same PreOrder. Both requests are held in
 * subscriptions, so unsubscribe cancels whichever is pending. setPkgId must be called before
 * loadData.
 */
package com.garlevel.app.healthmanage.examination.detail;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ExaminationData;
import com.garlevel.app.healthmanage.bean.ExaminationPackageDetail;
import com.garlevel.app.healthmanage.bean.ExaminationUser;
import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.bean.CreateOrderResponse;
import com.garlevel.app.pay.bean.PreOrder;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the package with the user's details, and turns a filled-in booking into an order.
 */
public class MakeReservationDetailPresenter {

    private final MakeReservationDetailContract.MakeReservationView view;
    private final HealthManageRepository repository;
    /**
     * Not supplied by the component: each presenter builds its own pay repository over a service
     * from Api.initService.
     */
    private final PayRepository payRepository = new PayRepository(Api.initService(PayApi.class, 2));
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null until setPkgId is called; loadData passes it on unchecked.
     */
    private String pkgId;

    @Inject
    public MakeReservationDetailPresenter(MakeReservationDetailContract.MakeReservationView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void loadData() {
        view.setLoadingIndicator(true);
        // zip waits until both requests have emitted and pairs their first values. If either
        // request fails, the whole load fails.
        subscriptions.add(Observable.zip(repository.getExaminationPackageDetail(pkgId), repository.getExaminationUser(),
                new Func2<ExaminationPackageDetail, ExaminationUser, ExaminationData>() {
                    @Override
                    public ExaminationData call(ExaminationPackageDetail detail, ExaminationUser user) {
                        return new ExaminationData(detail, user);
                    }
                }).subscribe(new RxSubscriber<ExaminationData>() {
                    @Override
                    protected void _onNext(ExaminationData data) {
                        view.setLoadingIndicator(false);
                        view.showExamination(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        view.setLoadingIndicator(false);
                        // The form shows empty even if one of the two requests succeeded.
                        view.showEmpty();
                    }
                }));
    }

    public void submitOrder(final PreOrder preOrder) {
        view.setLoadingIndicator(true);
        subscriptions.add(payRepository.createPreOrder(preOrder).subscribe(new RxSubscriber<CreateOrderResponse>() {
            @Override
            protected void _onNext(CreateOrderResponse response) {
                view.setLoadingIndicator(false);
                // Sets the server's order id on the caller's own PreOrder, so the object handed to
                // payment carries it.
                preOrder.setOrderId(response.getOrderId());
                view.goToPayment(preOrder);
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                // On failure the PreOrder is left without a new order id, and the message is
                // shown.
                view.showError(message);
            }
        }));
    }

    public void subscribe() {
    }

    public void unsubscribe() {
        // Cancels a pending load and a pending order alike.
        subscriptions.clear();
    }
}
