/*
 * Pages the kept walks and runs through a HealthManageRepository. pageNo counts the pages loaded
 * so far, and each loadRecords call requests the next one. The first page shows loading and
 * reports its errors as a screen error, while later pages report load-more states. Requests are
 * held in a CompositeSubscription that unsubscribe clears.
 */
package com.garlevel.app.healthmanage.archives.walking;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.RunRecord;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Pages the kept walks and runs, 10 a page: the first load shows the loading state and replaces
 * the list; each later call adds the next page.
 */
public class WalkingRecordPresenter {

    private static final int PAGE_SIZE = 10;

    private final WalkingRecordContract.WalkingRecordView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * pageNo is the number of pages already loaded successfully; 0 means nothing has been shown
     * yet.
     */
    private int pageNo = 0;

    @Inject
    public WalkingRecordPresenter(WalkingRecordContract.WalkingRecordView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadRecords() {
        // refresh is captured when the call starts, so the callbacks act on that value even if
        // pageNo changes before they run.
        final boolean refresh = pageNo == 0;
        if (refresh) {
            view.showLoading();
        }
        // The server's page numbers start at 1, so pageNo 0 asks for page 1, pageNo 1 asks for
        // page 2, and so on.
        subscriptions.add(repository.getTraceRecords(pageNo + 1, PAGE_SIZE).subscribe(new RxSubscriber<List<RunRecord>>() {
            @Override
            protected void _onNext(List<RunRecord> records) {
                // pageNo rises only on success, so after a failure the next call asks for the same
                // page again.
                pageNo++;
                view.showRecords(new ArrayList<>(records), refresh);
                // A short page means there is no more data: 10 records leave loading more open,
                // while 7 records end it.
                if (records.size() < PAGE_SIZE) {
                    view.showLoadMoreEnd();
                } else {
                    view.showLoadMoreComplete();
                }
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                failed(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                failed(message);
            }

            // Both error forms end here; the first page shows the message, and a later page only
            // marks that loading more failed.
            private void failed(String message) {
                if (refresh) {
                    view.showError(message);
                } else {
                    view.showLoadMoreFail();
                }
            }
        }));
    }

    public void subscribe() {
    }

    public void unsubscribe() {
        subscriptions.clear();
    }
}
