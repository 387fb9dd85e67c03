/*
 * Fetches one institution's header and packages in a single repository call and splits the result
 * between two view calls. The id is fixed for the presenter's life. Pausing drops any response
 * still pending, and resuming loads nothing, so the screen must call loadPackages itself to get
 * data again.
 */
package com.garlevel.app.healthmanage.examination.list.instpackage;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.InstPackage;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the institution and its packages; without the institution's information the header
 * shows the plain title.
 */
public class InstPackagePresenter implements InstPackageContract.Presenter {

    private final InstPackageContract.InstPackageView view;
    private final int instId;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public InstPackagePresenter(InstPackageContract.InstPackageView view, int instId, HealthManageRepository repository) {
        this.view = view;
        this.instId = instId;
        this.repository = repository;
    }

    @Override
    public void loadPackages() {
        view.showLoading();
        subscriptions.add(repository.getInstPackage(instId).subscribe(new RxSubscriber<InstPackage>() {
            @Override
            protected void _onNext(InstPackage data) {
                // The package list is shown in both branches, so a missing institution still shows
                // its packages, passed on as received.
                if (data.getInstitutionsInfo() == null) {
                    view.showEmptyInfo();
                } else {
                    view.showOrganization(data.getInstitutionsInfo());
                }
                view.showPackages(data.getPackageList());
            }

            @Override
            protected void _onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void onPause() {
        // clear, not unsubscribe, so a later loadPackages can still add its subscription.
        subscriptions.clear();
    }

    @Override
    public void onResume() {
    }
}
