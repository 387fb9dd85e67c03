/*
 * Fetches two URLs for the mine screen through HealthManageRepository and reports back through the
 * view. Each request's Subscription is added to one CompositeSubscription, so unsubscribe, called
 * from the fragment's onStop, cancels them together.
 */
package com.garlevel.app.ui.mine;

import com.blankj.utilcode.util.SPUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.View2 view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    @Inject
    public MinePresenter(MineContract.View2 view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;

        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes everything added so far but leaves the composite usable, so requests
        // can still be added after the fragment starts again.
        subscriptions.clear();
    }

    public void loadData() {
        fetchInterpretationUrl();
    }

    private void fetchInterpretationUrl() {
        // The result is stored under "interpretation_url" in SPUtils; nothing on screen changes,
        // and errors take RxSubscriber's default handling.
        Subscription sub = repository.getTextByString("a").subscribe(new RxSubscriber() {
            @Override
            protected void _onNext(Object o) {
                saveInterpretationUrl((String) o);
            }

            protected void saveInterpretationUrl(String url) {
                SPUtils.getInstance().put("interpretation_url", url);
            }
        });
        subscriptions.add(sub);
    }

    public void fetchExchangeUrl() {
        // Turns the loading indicator on here; onCompleted turns it off.
        view.setLoadingIndicator(true);
        Subscription sub = repository.getTextResult().subscribe(new RxSubscriber() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showToast(message);
            }

            // HTTP errors get only the base handling, so no toast is shown for them, unlike the
            // other two error kinds.
            @Override
            protected void _onError(HttpException httpException) {
                super._onError(httpException);
            }

            @Override
            protected void _onNext(Object o) {
                showResult((String) o);
            }

            protected void showResult(String s) {
                view.openUrl(s);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }
        });
        subscriptions.add(sub);
    }
}
