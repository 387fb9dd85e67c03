/*
 * Presenter that combines records kept on the phone and not yet sent with the server's pages, and
 * drives the list view's loading, empty, error and load-more states. loadRecords reads the waiting
 * records first and puts them ahead of page 1. loadMoreRecords asks for the page after pageNo and
 * moves pageNo on only when that page has items. Every request's subscription goes into one
 * CompositeSubscription, which unsubscribe clears. subscribe and loadNewRecords both ask the
 * repository to sync.
 */
package com.garlevel.app.healthmanage.medicalrecords.list;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.bean.ReportResponseBean;
import com.garlevel.app.healthmanage.medicalrecords.data.source.RecordsRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Lists the records waiting on the phone above the server's pages (10 a page); a new record of the
 * phone goes on top; the waiting ones are sent whenever the screen shows.
 */
public class MedicalRecordListPresenter {

    private static final int PAGE_SIZE = 10;

    private final MedicalRecordListContract.MedicalRecordListView view;
    private final RecordsRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Last server page shown. A successful first load resets it to 1 and each non-empty later page
     * raises it, so loadMoreRecords asks for pageNo + 1.
     */
    private int pageNo = 1;

    @Inject
    public MedicalRecordListPresenter(MedicalRecordListContract.MedicalRecordListView view, RecordsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadRecords() {
        view.setLoadingIndicator(true);
        // Read before the request so that the success path and the failure path show the same
        // waiting records.
        final List<ReportResponseBean> waiting = repository.getWaitingRecords();
        subscriptions.add(repository.getRecords(1, PAGE_SIZE).subscribe(new RxSubscriber<List<ReportResponseBean>>() {
            @Override
            protected void _onNext(List<ReportResponseBean> records) {
                view.setLoadingIndicator(false);
                pageNo = 1;
                // Waiting records come first, then the server's page 1; for example, 2 waiting and
                // 10 from the server make 12 items.
                List<ReportResponseBean> all = new ArrayList<>(waiting);
                all.addAll(records);
                if (all.isEmpty()) {
                    view.showEmptyState();
                } else {
                    view.showRecords(all);
                    // Only the server page is counted here, not the waiting records. A first page
                    // of fewer than 10 means there is nothing more, so load-more is ended.
                    if (records.size() < PAGE_SIZE) {
                        view.onLoadMoreEnd();
                    }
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
                view.setLoadingIndicator(false);
                // If the request fails, the local records are still shown on their own and
                // load-more is ended, since no server page was read. The network error shows only
                // when there are no waiting records either.
                if (waiting.isEmpty()) {
                    view.onNetworkError();
                } else {
                    view.showRecords(waiting);
                    view.onLoadMoreEnd();
                }
            }
        }));
    }

    /** The record just kept on the phone goes on top. */
    public void loadNewRecords() {
        List<ReportResponseBean> waiting = repository.getWaitingRecords();
        if (!ListUtils.isEmpty(waiting)) {
            List<ReportResponseBean> newest = new ArrayList<>();
            // Only the first waiting record is prepended; the others are left out of the list
            // here.
            newest.add(waiting.get(0));
            view.prependRecords(newest);
        }
        // The sync runs whether or not a record was prepended.
        repository.sync();
    }

    public void loadMoreRecords(boolean showLoading) {
        subscriptions.add(repository.getRecords(pageNo + 1, PAGE_SIZE).subscribe(new RxSubscriber<List<ReportResponseBean>>() {
            @Override
            protected void _onNext(List<ReportResponseBean> records) {
                if (records.isEmpty()) {
                    view.onLoadMoreEnd();
                    return;
                }
                // pageNo moves on only for a non-empty page, so after an empty reply the next call
                // asks for the same page again.
                pageNo++;
                view.showRecords(records);
                if (records.size() < PAGE_SIZE) {
                    view.onLoadMoreEnd();
                } else {
                    view.onLoadMoreComplete();
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed page re-enables load-more and leaves pageNo unchanged, so a retry asks
                // for the same page.
                view.onLoadMoreComplete();
            }
        }));
    }

    public void subscribe() {
        // Each call asks the repository to send the records still waiting; nothing is shown by
        // this call itself.
        repository.sync();
    }

    public void unsubscribe() {
        // Clearing drops pending page requests so a late reply reaches no view; new requests can
        // still be added to the set afterwards.
        subscriptions.clear();
    }
}
