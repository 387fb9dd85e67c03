/*
 * Fetches card pages from CardCenterRepository and routes each result to the view. A first page
 * goes to the full-screen states, and later pages go to the load-more footer. loading holds the
 * single request in flight: load() cancels it before starting another, and pause() cancels it and
 * sets interrupted so that resume() starts it again. pageIndex only moves on after a page with
 * cards arrives, so a failed or empty request asks for the same page next time.
 */
package com.garlevel.app.healthmanage.card;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.CardCenterRepository;
import com.garlevel.app.healthmanage.bean.HMCard;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscription;

/**
 * Loads the cards page by page (pages start at 1). A request cut off by pause() is made again on
 * resume().
 */
public class CardCenterPresenter implements CardCenterContract.Presenter {

    private static final int PAGE_SIZE = 10;

    private CardCenterContract.CardCenterView view;
    private CardCenterRepository repository;
    /**
     * The page to request next; refresh puts it back to 1.
     */
    private int pageIndex = 1;
    private Subscription loading;
    /**
     * Set only when pause cut off a running request; resume clears it before reloading, so a
     * second resume does nothing.
     */
    private boolean interrupted;

    public CardCenterPresenter(CardCenterContract.CardCenterView view, CardCenterRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        load();
    }

    @Override
    public void loadMore() {
        load();
    }

    @Override
    public void pause() {
        if (loading != null && !loading.isUnsubscribed()) {
            loading.unsubscribe();
            interrupted = true;
            // Only a first-page load shows the indicator, and the cancelled subscriber no longer
            // gets onCompleted, so the indicator is hidden here instead.
            if (pageIndex == 1) {
                view.setLoadingIndicator(false);
            }
        }
    }

    @Override
    public void resume() {
        if (interrupted) {
            interrupted = false;
            load();
        }
    }

    private void load() {
        // Cancels the earlier request so two pages can't both arrive, for example a refresh
        // started during a load more.
        if (loading != null && !loading.isUnsubscribed()) {
            loading.unsubscribe();
        }
        // Captured now because pageIndex changes when the page arrives, and the callbacks must
        // know which page they served.
        final boolean firstPage = pageIndex == 1;
        if (firstPage) {
            view.setLoadingIndicator(true);
        }
        loading = repository.getCards(pageIndex, PAGE_SIZE)
                .subscribe(new RxSubscriber<List<HMCard>>() {
                    @Override
                    protected void _onNext(List<HMCard> cards) {
                        // Empty on page 1 means there are no cards at all. Empty on a later page
                        // means the last page was exactly full: 20 cards come as 10, 10 and then
                        // an empty third page.
                        if (ListUtils.isEmpty(cards)) {
                            if (firstPage) {
                                view.showEmpty();
                            } else {
                                view.onLoadMoreEnd();
                            }
                            return;
                        }
                        view.showCards(cards, firstPage);
                        // A short page is the last one: 23 cards come as 10, 10 and 3, and the 3
                        // ends load more.
                        if (cards.size() < PAGE_SIZE) {
                            view.onLoadMoreEnd();
                        } else {
                            view.onLoadMoreComplete();
                        }
                        // Reached only for a page with cards, so an empty result leaves the index
                        // where it was.
                        pageIndex++;
                    }

                    @Override
                    protected void _onError(String message) {
                        failed(message);
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        // Lets RxSubscriber run its own handling of the exception first, then
                        // reports the failure to the view.
                        super._onError(e);
                        failed(e.getMessage());
                    }

                    @Override
                    protected void _onError(HttpException e) {
                        super._onError(e);
                        failed(e.message());
                    }

                    private void failed(String message) {
                        if (firstPage) {
                            view.showError(message);
                        } else {
                            view.onLoadMoreFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (firstPage) {
                            view.setLoadingIndicator(false);
                        }
                    }
                });
    }
}
