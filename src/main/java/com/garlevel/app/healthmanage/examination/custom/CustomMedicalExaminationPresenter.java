/*
 * Fetches the participant count and the history list as two separate requests, both started by
 * loadData, and passes each result to the view. A failure becomes a null callback: a null count
 * makes the activity show its error layout, and a null history leaves the list unchanged. Only the
 * history request drives the loading indicator. Both subscriptions go into one composite, and
 * unsubscribe cancels them together.
 */
package com.garlevel.app.healthmanage.examination.custom;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationCount;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationHistory;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CustomMedicalExaminationPresenter implements CustomMedicalExaminationContract.Presenter {
    private CustomMedicalExaminationContract.View2 view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    @Inject
    public CustomMedicalExaminationPresenter(CustomMedicalExaminationContract.View2 view) {
        this.view = view;
        // Builds the repository here from an Api service, so the caller supplies only the view.
        this.repository = new HealthManageRepository(Api.initService(HealthApi.class, 2));
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        // Neither request waits for the other; the view handles each callback on its own.
        loadCount();
        loadHistory();
    }

    public void loadCount() {
        Subscription subscription =
                repository.getCustomExaminationCount()
                        .subscribe(new RxSubscriber() {
                            @Override
                            protected void _onNext(Object o) {
                                showCount((CustomMedicalExaminationCount) o);
                            }

                            protected void showCount(CustomMedicalExaminationCount entity) {
                                view.showCount(entity);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // After the base error handling, null is forwarded so the view
                                // switches to its error layout.
                                super.onError(e);
                                view.showCount(null);
                            }
                        });

        subscriptions.add(subscription);
    }

    public void loadHistory() {
        // Only the history request turns the indicator on. onCompleted turns it off on success.
        view.setLoadingIndicator(true);
        Subscription subscription =
                repository.getCustomExaminationHistories()
                        .subscribe(new RxSubscriber() {
                            @SuppressWarnings("unchecked")
                            @Override
                            protected void _onNext(Object o) {
                                // The emitted object is cast to an ArrayList of history records;
                                // the cast is unchecked.
                                showHistory((ArrayList<CustomMedicalExaminationHistory>) o);
                            }

                            protected void showHistory(ArrayList<CustomMedicalExaminationHistory> histories) {
                                view.showHistory(histories);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                view.setLoadingIndicator(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // After the base error handling, null is forwarded; the activity
                                // treats it like an empty list and leaves its rows unchanged.
                                super.onError(e);
                                view.showHistory(null);
                            }
                        });

        subscriptions.add(subscription);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels both the count request and the history request.
        subscriptions.unsubscribe();
    }
}
