/*
 * Presenter that fetches the plan notices through BloodPressureRepository and shows either the
 * list or the empty state. The loading flag stays set from start until a reply or a failure
 * arrives. pause clears pending subscriptions, and resume calls start again only when a load was
 * cut off that way.
 */
package com.garlevel.app.healthmanage.plan.notice;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the plan's notices from the server; none (or a failure) shows the empty state.
 */
public class NoticeHealthPlanPresenter implements NoticeHealthPlanContract.Presenter {

    private final NoticeHealthPlanContract.View view;
    private final BloodPressureRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * True between start and its result, so resume can tell a dropped request from a finished one.
     */
    private boolean loading;

    public NoticeHealthPlanPresenter(NoticeHealthPlanContract.View view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        loading = true;
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getPlanNotices().subscribe(new RxSubscriber<List<NoticeHealthPlanBean>>() {
            @Override
            protected void _onNext(List<NoticeHealthPlanBean> list) {
                loading = false;
                view.setLoadingIndicator(false);
                // An empty reply leads to the same empty state as a failure.
                if (ListUtils.isEmpty(list)) {
                    view.showEmpty();
                } else {
                    view.showList(list);
                }
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                failed();
            }

            @Override
            protected void _onError(String message) {
                failed();
            }

            private void failed() {
                loading = false;
                view.setLoadingIndicator(false);
                view.showEmpty();
            }
        }));
    }

    @Override
    public void pause() {
        // A request cleared here leaves loading set, which resume uses to restart it.
        subscriptions.clear();
    }

    @Override
    public void resume() {
        // Paused in the middle of a request: loading is still true and the cleared set holds no
        // subscriptions, so start runs again. After a finished load, loading is false and nothing
        // happens.
        if (loading && !subscriptions.hasSubscriptions()) {
            start();
        }
    }
}
