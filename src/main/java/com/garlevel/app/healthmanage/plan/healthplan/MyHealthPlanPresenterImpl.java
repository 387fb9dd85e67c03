/*
 * Presenter that fetches one health plan by id through BloodPressureRepository and hands it to the
 * view, with the loading indicator on during the request. start issues the request. unsubscribe
 * clears pending subscriptions so a late reply reaches no view. subscribe does nothing.
 */
package com.garlevel.app.healthmanage.plan.healthplan;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.MyCurHealthPlanBean;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the plan once at start: the current one when no plan id (0 or less) was given.
 */
public class MyHealthPlanPresenterImpl implements MyHealthPlanContract.MyHealthPlanPresenter {

    private final MyHealthPlanContract.MyHealthPlanView view;
    private final BloodPressureRepository repository;
    /**
     * Passed unchanged to the repository on each start.
     */
    private final int planId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public MyHealthPlanPresenterImpl(MyHealthPlanContract.MyHealthPlanView view, BloodPressureRepository repository, int planId) {
        this.view = view;
        this.repository = repository;
        this.planId = planId;
    }

    @Override
    public void start() {
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getHealthPlan(planId).subscribe(new RxSubscriber<MyCurHealthPlanBean>() {
            @Override
            protected void _onNext(MyCurHealthPlanBean plan) {
                view.setLoadingIndicator(false);
                view.showHealthPlan(plan);
            }

            @Override
            protected void _onError(String message) {
                // A failure only hides the indicator; neither a plan nor an error is shown.
                view.setLoadingIndicator(false);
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
}
