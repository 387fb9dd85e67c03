package com.garlevel.app.healthmanage.home.service;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ServiceBean;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

// Written from its caller, the older MyServiceActivity of this package.
/**
 * Loads the user's service orders and adds one by its card code; a code the server refuses is
 * told with its message, an added one shows in the reloaded list. Answers arriving after stop()
 * are dropped.
 */
public class MyServicePresenter {

    private final MyServiceContract.MyServiceView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public MyServicePresenter(MyServiceContract.MyServiceView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadServices() {
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getServiceOrders().subscribe(new RxSubscriber<List<ServiceBean>>() {
            @Override
            protected void _onNext(List<ServiceBean> services) {
                view.setLoadingIndicator(false);
                if (services == null || services.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showServiceList(services);
                }
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showToast(message);
            }
        }));
    }

    public void addService(String code) {
        view.setLoadingIndicator(true);
        subscriptions.add(repository.bindServiceCode(code).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String name) {
                view.setLoadingIndicator(false);
                loadServices();
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showToast(message);
            }
        }));
    }

    public void start() {
        // Nothing to resume: stop() only drops the answers still on their way.
    }

    public void stop() {
        subscriptions.clear();
    }
}
