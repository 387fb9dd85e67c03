/*
 * Loads the wallet account flow page by page and reports each outcome to the view.
 * loadRecords(false) restarts at page 1 and shows a loading indicator; loadRecords(true) fetches
 * the next page for load-more. The inFlight flags remember a request that started but did not
 * finish, so subscribe() can reissue it after unsubscribe() has cancelled it.
 */
package com.garlevel.app.welfare.balancerecord;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.welfare.WelfareRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BalanceRecordPresenterImpl implements BalanceRecordContract.BalanceRecordPresenter {

    private BalanceRecordContract.BalanceRecordView view;
    private final int pageSize = 20;
    private WelfareRepository repository;
    private CompositeSubscription subscriptions;
    /**
     * Holds the next page to request. It starts at 1 and advances only after a page has been
     * shown.
     */
    private int pageNo;
    private boolean inFlight;
    private boolean inFlightRefresh;

    @Inject
    public BalanceRecordPresenterImpl(BalanceRecordContract.BalanceRecordView view,
                                      WelfareRepository repository){
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
        pageNo = 1;
    }

    public void loadRecords(final boolean refresh) {
        // Here refresh means appending; false resets the page so that the first page is fetched
        // again.
        if (!refresh) {
            pageNo = 1;
            view.setLoadingIndicator(true);//清空页面信息, 重新载入
        }

        inFlight = true;
        inFlightRefresh = refresh;
        Subscription subscription = repository.getAccountFlow(pageNo, pageSize)
                .subscribe(new RxSubscriber() {
                    private void showError(String message) {
                        inFlight = false;
                        // A failed load-more only marks the footer as failed, while a failed first
                        // page replaces the screen with the error layout.
                        if (refresh) {
                            view.onLoadMoreFailed();
                        }else {
                            view.showError(message);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);
                        showError(ex.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        showError(message);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleRecords((List<MyFortuneRecord>) o);
                    }

                    protected void handleRecords(List<MyFortuneRecord> records) {
                        // An empty first page shows the empty layout and leaves pageNo at 1. An
                        // empty later page falls through and counts as a short page, which ends
                        // loading.
                        if (ListUtils.isEmpty(records) && !refresh) {
                            view.showEmpty();
                            return;
                        }
                        // A full page means more may follow. For example, 20 records with pageNo 2
                        // keep load-more enabled and move pageNo to 3, while 7 records end the
                        // list.
                        view.showLoadMoreResult(records.size() == pageSize);
                        view.showRecords(records);
                        pageNo++;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        inFlight = false;
                        if (!refresh) {
                            view.setLoadingIndicator(false);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {
        // Reloads only if a request was pending and its subscription has been cleared. After the
        // first load in onCreate the subscription is still held, so the first onResume does not
        // start a second request.
        if (inFlight && !subscriptions.hasSubscriptions()) {
            loadRecords(inFlightRefresh);
        }
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}
