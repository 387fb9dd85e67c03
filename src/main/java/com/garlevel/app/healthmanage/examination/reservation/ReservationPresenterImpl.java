/*
 * Loads reservation records from the repository in pages of 10, keeping the next page number in
 * pageIndex. refresh goes back to page 1. loadData shows the loading indicator only for first-page
 * loads. Each result either reports empty or load-more end, or passes the records to the view and
 * advances the page. Every request is kept in a CompositeSubscription so unsubscribe can cancel
 * all of them.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ReservationRecord;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ReservationPresenterImpl implements ReservationContract.ReservationPresenter {

    /**
     * The page number for the next request. It goes up only after a non-empty page, so a failed or
     * empty request asks for the same page next time.
     */
    private int pageIndex = 1;
    private ReservationContract.ReservationView view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;


    public ReservationPresenterImpl(ReservationContract.ReservationView view) {
        this.view = view;
        repository = new HealthManageRepository(Api.initService(HealthApi.class, 2));
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void loadData(final boolean isLoadMore) {
        if (!isLoadMore) {
            // Load-more requests skip the full-screen indicator, because the list footer shows
            // their progress.
            view.setLoadingIndicator(true);
        }
        int pageSize = 10;
        Subscription subscription = repository.getReservationRecords(pageIndex, pageSize)
                .subscribe(new RxSubscriber<ArrayList<ReservationRecord>>() {
                    @Override
                    protected void _onNext(ArrayList<ReservationRecord> records) {
                        handleRecords(records);
                    }

                    protected void handleRecords(ArrayList<ReservationRecord> records) {
                        if (ListUtils.isEmpty(records)) {
                            // An empty first page means there are no records at all. An empty
                            // later page only ends load-more.
                            if (pageIndex == 1) {
                                view.showEmpty();
                            } else {
                                view.onLoadMoreEnd();
                            }
                            return;
                        }
                        view.showRecords(records, isLoadMore);
                        // A short page is the last one. For example, 7 records is fewer than 10,
                        // so load-more ends. Exactly 10 marks load-more complete, and if nothing
                        // follows, the next request comes back empty and ends it there.
                        if (records.size() < pageSize) {
                            view.onLoadMoreEnd();
                        } else {
                            view.onLoadMoreComplete();
                        }
                        pageIndex++;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The indicator is hidden only for loads that showed it.
                        if (!isLoadMore) {
                            view.setLoadingIndicator(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Load-more is always marked failed. The error layout is shown only when
                        // the failure is on the first page, because pageIndex is still 1 then.
                        view.onLoadMoreFailed();
                        if (pageIndex == 1) {
                            view.showError();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels every pending request but keeps the container usable for later loads.
        subscriptions.clear();
    }
}
