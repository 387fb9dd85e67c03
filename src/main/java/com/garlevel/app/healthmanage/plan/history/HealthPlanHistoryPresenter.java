/*
 * Presenter for the history screen that requests pages from HealthManageRepository and passes each
 * page to showHistory. pageIndex records the last page that loaded, so a load-more request asks
 * for the next one and a failure leaves it unchanged for a retry. All requests go into one
 * CompositeSubscription, which unsubscribe clears.
 */
package com.garlevel.app.healthmanage.plan.history;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.HealthPlanHistoryBean;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Pages the plan history, 10 a page: a full page lets the list ask for more; a failed first load
 * shows the error state, a failed later page the load-more failure.
 */
public class HealthPlanHistoryPresenter implements HealthPlanHistoryContract.HealthPlanHistoryPresenter {

    private static final int PAGE_SIZE = 10;

    private final HealthPlanHistoryContract.HealthPlanHistoryView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int pageIndex = 1;

    @Inject
    public HealthPlanHistoryPresenter(HealthPlanHistoryContract.HealthPlanHistoryView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        view.showLoadingState();
        loadHistory(false);
    }

    @Override
    public void loadHistory(final boolean loadMore) {
        // For example, after pages 1 and 2 have loaded, a load-more asks for 3. A call without
        // load-more always asks for 1 and resets pageIndex when it succeeds.
        final int page = loadMore ? pageIndex + 1 : 1;
        subscriptions.add(repository.getPlanHistory(page, PAGE_SIZE).subscribe(new RxSubscriber<List<HealthPlanHistoryBean>>() {
            @Override
            protected void _onNext(List<HealthPlanHistoryBean> list) {
                // Set only on success, so a failed page 3 is asked for again next time.
                pageIndex = page;
                view.showHistory(list);
                if (loadMore) {
                    view.showLoadMoreComplete();
                }
                // A page of 10 enables load-more; fewer, or a null list, disables it. An exactly
                // full last page therefore still allows one more request, which returns empty.
                view.setLoadMoreEnabled(list != null && list.size() >= PAGE_SIZE);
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
                // The loadMore flag captured at call time decides which failure state is shown.
                if (loadMore) {
                    view.showLoadMoreFailed();
                } else {
                    view.showErrorState();
                }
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
