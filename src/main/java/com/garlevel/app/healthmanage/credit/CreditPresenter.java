/*
 * Fetches the credit from HealthManageRepository in start() and keeps the last result so the
 * screen can read it back through getCredit. The request is held in subscriptions so unsubscribe()
 * can cancel it. subscribe() does nothing.
 */
package com.garlevel.app.healthmanage.credit;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.Credit;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the user's credit once the screen starts; until it comes the screen keeps the credit it
 * built from its resources, and a failed load hides the grade and tips.
 */
public class CreditPresenter implements CreditContract.Presenter {

    private final CreditContract.CreditView view;
    private final HealthManageRepository repository;
    /**
     * clear() cancels the held requests but leaves the set usable, so start can run again after
     * unsubscribe.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null until a load succeeds or setCredit is called, so getCredit may return null.
     */
    private Credit credit;

    @Inject
    public CreditPresenter(CreditContract.CreditView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getCredit().subscribe(new RxSubscriber<Credit>() {
            @Override
            protected void _onNext(Credit result) {
                // The indicator is turned off in both outcomes before the view is changed.
                view.setLoadingIndicator(false);
                credit = result;
                view.showCredit(result);
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                // On failure the field keeps any credit it held before.
                view.hideCredit();
            }
        }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public Credit getCredit() {
        return credit;
    }

    @Override
    public void setCredit(Credit credit) {
        this.credit = credit;
    }
}
