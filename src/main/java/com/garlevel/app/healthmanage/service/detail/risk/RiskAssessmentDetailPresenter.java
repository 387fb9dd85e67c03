/*
 * Loads one service record for the module id through the repository and hands it to the view,
 * keeping the latest result for the activity's button handler. loadServiceDetail shows the loading
 * indicator, subscribes, stores each emitted record and hides the indicator on completion; errors
 * reset the stored record to null. Each subscription joins one composite that unsubscribe clears.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RiskAssessmentDetailPresenter implements RiskAssessmentContract.Presenter {

    private RiskAssessmentContract.View2 view;
    private HealthManageRepository repository;
    private int moduleId;
    /**
     * Created once in the constructor; clear, unlike unsubscribe on the composite, leaves it able
     * to take later subscriptions.
     */
    private CompositeSubscription subscriptions;
    /**
     * Null before the first record arrives and after an error.
     */
    private ServiceDetail serviceDetail;

    @Inject
    public RiskAssessmentDetailPresenter(RiskAssessmentContract.View2 view, HealthManageRepository repository, int moduleId) {
        this.view = view;
        this.repository = repository;
        this.moduleId = moduleId;

        subscriptions = new CompositeSubscription();
    }

    public void start() {
        loadServiceDetail();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    public void loadServiceDetail() {
        view.setLoadingIndicator(true);
        Subscription subscribe = repository.getServiceDetail(moduleId)
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        serviceDetail = null;
                    }

                    @Override
                    protected void _onError(String id) {
                        super._onError(id);
                        serviceDetail = null;
                        // Of the two error overloads, only this one shows its text in a toast.
                        view.showToast(id);
                    }

                    @Override
                    protected void _onNext(Object detail) {
                        // The emission is untyped here, so it is cast to ServiceDetail before
                        // display.
                        showDetail((ServiceDetail) detail);
                    }

                    protected void showDetail(ServiceDetail detail) {
                        serviceDetail = detail;
                        // A null record is still stored, replacing any earlier one, but is never
                        // passed to the view.
                        if (detail != null) {
                            view.showDetail(detail);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        // Joining the composite lets unsubscribe cancel the request if the activity is destroyed
        // while it is still running.
        subscriptions.add(subscribe);
    }

    public ServiceDetail getServiceDetail() {
        return serviceDetail;
    }
}
