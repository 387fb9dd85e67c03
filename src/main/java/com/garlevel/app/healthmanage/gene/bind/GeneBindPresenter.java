/*
 * Sends a gene bind request through the repository and turns the outcome into view calls.
 * bindDevice disables the bind button, shows loading and subscribes to repository.bindGene. It
 * keeps the subscription in a CompositeSubscription so that unsubscribe can drop it. Errors are
 * shown as messages, and a result opens the success screen with its user module id. Completion
 * re-enables the button and hides loading.
 */
package com.garlevel.app.healthmanage.gene.bind;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.GeneBindRequest;
import com.garlevel.app.healthmanage.bean.GeneBindResult;

import javax.inject.Inject;

import rx.Subscription;

public class GeneBindPresenter implements GeneBindContract.Presenter {

    private GeneBindContract.View2 view;
    private HealthManageRepository repository;
    private rx.subscriptions.CompositeSubscription subscriptions;

    @Inject
    public GeneBindPresenter(GeneBindContract.View2 view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes pending requests but leaves the composite usable for later
        // bindDevice calls.
        subscriptions.clear();
    }

    public void bindDevice(GeneBindRequest request) {
        view.setBindButtonEnabled(false);
        view.setLoadingIndicator(true);
        Subscription subscription = repository.bindGene(request).subscribe(new RxSubscriber() {

            @Override
            protected void _onError(ApiException ex) {
                super._onError(ex);
                view.showMessage(ex.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showMessage(message);
            }

            @Override
            protected void _onNext(Object o) {
                // Each emitted item is cast to GeneBindResult; an item of any other type throws
                // ClassCastException here.
                handleResult((GeneBindResult) o);
            }

            protected void handleResult(GeneBindResult result) {
                view.showBindSuccess(result.getUserModuleId());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setBindButtonEnabled(true);
                view.setLoadingIndicator(false);
            }
        });
        subscriptions.add(subscription);
    }
}
