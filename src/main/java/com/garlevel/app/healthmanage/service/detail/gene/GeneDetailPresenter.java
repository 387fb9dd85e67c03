/*
 * Loads one service detail for the screen and caches it. loadServiceDetail turns on the loading
 * indicator, subscribes to the repository's stream for the module id, and adds the subscription to
 * a composite. A non-null result is stored and passed to the view. An error clears the cached
 * detail, and the string overload also passes the message to showError. The loading indicator is
 * turned off in onCompleted, and unsubscribe clears the composite, which cancels a load still in
 * flight.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GeneDetailPresenter implements GeneDetailContract.GeneDetailPresenterContract {

    private GeneDetailContract.GeneDetailViewContract view;
    private HealthManageRepository repository;
    /**
     * Collects each load's subscription so unsubscribe can cancel them together; clear leaves the
     * composite usable for later loads.
     */
    private CompositeSubscription subscriptions;
    private int moduleId;
    /**
     * Null until a load delivers data, and reset to null on error; the activity's click handlers
     * read it through getServiceDetail.
     */
    private ServiceDetail serviceDetail;

    @Inject
    public GeneDetailPresenter(GeneDetailContract.GeneDetailViewContract view, HealthManageRepository repository, int moduleId) {
        this.view = view;
        this.repository = repository;
        this.moduleId = moduleId;
        subscriptions = new CompositeSubscription();
    }

    public void start() {
        loadServiceDetail();
    }

    public void loadServiceDetail() {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getServiceDetail(moduleId)
                .subscribe(new RxSubscriber() {

                    @Override
                    protected void _onError(ApiException apiException) {
                        super._onError(apiException);
                        serviceDetail = null;
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        serviceDetail = null;
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(Object result) {
                        // Each item from the stream is cast to ServiceDetail, so an item of any
                        // other type fails here.
                        handleServiceDetail((ServiceDetail) result);
                    }

                    protected void handleServiceDetail(ServiceDetail data) {
                        serviceDetail = data;
                        // A null result still overwrites the cache but leaves the screen
                        // unchanged.
                        if (data != null) {
                            view.showServiceDetail(data);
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

    public ServiceDetail getServiceDetail() {
        return serviceDetail;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}
