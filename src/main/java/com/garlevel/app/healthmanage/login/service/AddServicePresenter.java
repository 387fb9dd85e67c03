package com.garlevel.app.healthmanage.login.service;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;

import javax.inject.Inject;

/**
 * Sends the service code to the server; a code it knows and nobody used yet adds the service and
 * confirms, any other is refused with the server's message.
 */
public class AddServicePresenter {

    private final AddServiceContract.AddServiceView view;
    private final HealthManageRepository repository;

    @Inject
    public AddServicePresenter(AddServiceContract.AddServiceView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void bindCode(String code) {
        view.setLoadingIndicator(true);
        repository.bindServiceCode(code).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                view.setLoadingIndicator(false);
                view.notifyConfirmed();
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
        });
    }
}
