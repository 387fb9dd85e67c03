/*
 * Loads the gold coin flow from WelfareRepository one page at a time and drives the GoldCoinView.
 * Each response updates the total, then either appends records or reports an empty or failed page.
 * pageNo advances only after a non-empty page. The in-flight flags let subscribe repeat a request
 * that unsubscribe cancelled before it finished.
 */
package com.garlevel.app.welfare.gold;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.welfare.WelfareRepository;
import com.garlevel.app.welfare.bean.GoldCoinFlow;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GoldCoinPresenter implements GoldCoinContract.GoldCoinPresenter {

    /**
     * Also serves as the load-more threshold: a page with fewer than 20 records is taken as the
     * last one.
     */
    private final int pageSize = 20;
    private GoldCoinContract.GoldCoinView view;
    private WelfareRepository repository;
    private CompositeSubscription subscriptions;
    /**
     * The 1-based page to request next; a first-page load resets it to 1.
     */
    private int pageNo = 1;
    private boolean inFlight;
    private boolean inFlightMore;

    @Inject
    public GoldCoinPresenter(GoldCoinContract.GoldCoinView view, WelfareRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * more = false loads the first page, true the next one.
     */
    public void loadRecords(final boolean more) {
        if (!more) {
            pageNo = 1;
        }
        // Recorded before the request, so that if unsubscribe cancels it, subscribe can repeat the
        // same kind of load.
        inFlight = true;
        inFlightMore = more;
        Subscription subscription = repository.getGoldCoinFlow(pageNo, pageSize)
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);
                        showError();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        showError();
                    }

                    // Clears inFlight so a later subscribe does not repeat a failed load. A failed
                    // next page is reported as a load-more failure; a failed first page shows the
                    // screen's error.
                    private void showError() {
                        inFlight = false;
                        if (more) {
                            view.loadMoreFail();
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        inFlight = false;
                        GoldCoinFlow flow = (GoldCoinFlow) o;
                        // The total is shown on every successful response, including an empty
                        // page.
                        view.showGoldCoins(flow.getTotalCoins());
                        // An empty next page only turns load more off, while an empty first page
                        // shows the empty state; in both cases pageNo stays as it was.
                        if (ListUtils.isEmpty(flow.getUserCoinDetailList())) {
                            if (more) {
                                view.setLoadMoreEnabled(false);
                            } else {
                                view.showEmpty();
                            }
                            return;
                        }
                        view.addRecords(flow.getUserCoinDetailList());
                        // Only a full page means more may follow.
                        view.setLoadMoreEnabled(flow.getUserCoinDetailList().size() == pageSize);
                        if (more) {
                            view.loadMoreComplete();
                        }
                        // For example, after page 1 returns 20 records, the next load more asks
                        // for page 2.
                        pageNo++;
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {
        // Repeats a load only when one was started and unsubscribe cleared its subscription while
        // inFlight was still set.
        if (inFlight && !subscriptions.hasSubscriptions()) {
            loadRecords(inFlightMore);
        }
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes the pending request but keeps the composite usable, so later loads
        // can still be added.
        subscriptions.clear();
    }
}
