/*
 * Loads one service detail for a module id through the repository and hands it to the view. It
 * keeps the last result for the activity's click handlers. loadDetail turns the loading indicator
 * on, subscribes, and keeps the subscription in a composite that unsubscribe clears. On success
 * the detail is stored and shown; on either error form it is reset to null and the message is
 * shown.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

import javax.inject.Inject;

import rx.Subscription;

public class ExaminationPresenter implements ExaminationContract.Presenter {
  private ExaminationContract.View2 view;
  private HealthManageRepository repository;
  private int moduleId;

  private rx.subscriptions.CompositeSubscription subscriptions;

  /**
   * Null until a load delivers an item and after any error; read through getDetail.
   */
  private ServiceDetail detail;

  @Inject
  public ExaminationPresenter(ExaminationContract.View2 view,HealthManageRepository repository,int moduleId) {
    this.view = view;
    this.repository = repository;
    this.moduleId = moduleId;
    this.subscriptions = new rx.subscriptions.CompositeSubscription();
  }

  public void start() {
    loadDetail();
  }

  public void loadDetail() {
    view.setLoadingIndicator(true);
    Subscription subscription =
        repository.getServiceDetail(moduleId)
            .subscribe(new RxSubscriber() {
              @Override protected void _onError(ApiException apiException) {
                super._onError(apiException);
                detail = null;
                view.showError(apiException.getMessage());
              }

              @Override protected void _onError(String error) {
                super._onError(error);
                detail = null;
                view.showError(error);
              }

              @Override protected void _onNext(Object o) {
                handleDetail((ServiceDetail) o);
              }

              protected void handleDetail(ServiceDetail serviceDetail) {
                detail = serviceDetail;
                // A null item is still stored, which clears any earlier detail, but nothing is
                // shown.
                if(serviceDetail != null){
                  view.showServiceDetail(serviceDetail);
                }
              }

              @Override public void onCompleted() {
                super.onCompleted();
                // Only completion turns the indicator off; the two error overrides do not do so
                // themselves.
                view.setLoadingIndicator(false);
              }
            });
    subscriptions.add(subscription);
  }

  @Override public void subscribe() {

  }

  @Override public void unsubscribe() {
    // clear unsubscribes what is held but leaves the composite usable for later loads.
    subscriptions.clear();
  }

  public ServiceDetail getDetail() {
    return detail;
  }
}
