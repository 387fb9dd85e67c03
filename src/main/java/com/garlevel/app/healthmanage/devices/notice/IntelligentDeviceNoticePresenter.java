/*
 * Loads intelligent-device notices page by page from the repository and hands them to the view,
 * ten per page. refresh resets to page 1 and loads; loadNotices(true) moves to the next page
 * before it requests. Each result either appends notices or, when the page is empty, shows the
 * empty state (first page) or ends load-more (later pages). Every request's subscription joins one
 * CompositeSubscription, and unsubscribe cancels them all together.
 */
package com.garlevel.app.healthmanage.devices.notice;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.IntelligentDeviceNotice;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class IntelligentDeviceNoticePresenter implements IntelligentDeviceNoticeContract.DeviceNoticePresenter {
    private IntelligentDeviceNoticeContract.DeviceNoticeView view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    /**
     * Page numbers start at 1. For example, refresh followed by two load-mores requests pages 1, 2
     * and then 3.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Inject
    public IntelligentDeviceNoticePresenter(IntelligentDeviceNoticeContract.DeviceNoticeView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
    }

    public void refresh() {
        pageIndex = 1;
        loadNotices(false);
    }

    /**
     * With loadMore true the page index goes up before the request is made, so it has already
     * advanced even if that page comes back empty.
     */
    public void loadNotices(boolean loadMore) {
        view.setLoadingIndicator(true);

        if (loadMore) {
            pageIndex++;
        }

        Subscription subscription =
                repository.getIntelligentDeviceNotices(pageIndex, pageSize).subscribe(new RxSubscriber() {
                    @SuppressWarnings("unchecked")
                    @Override
                    protected void _onNext(Object o) {
                        showNotices((List<IntelligentDeviceNotice>) o);
                    }

                    protected void showNotices(List<IntelligentDeviceNotice> noticeList) {
                        // In load-more mode finishLoadMore runs on every result, and an empty page
                        // calls endLoadMore instead of appending. In first-page mode an empty
                        // result shows the empty state. A non-empty list is appended in both
                        // modes.
                        if (loadMore) {
                            view.finishLoadMore();
                            if (ListUtils.isEmpty(noticeList)) {
                                view.endLoadMore();
                                return;
                            }
                        } else {
                            if (ListUtils.isEmpty(noticeList)) {
                                view.showEmpty();
                                return;
                            }
                        }

                        view.appendNotices(noticeList);
                    }

                    // The loading indicator switched on at the start of loadNotices is switched
                    // off here, once the request completes.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels every request this presenter has started. In RxJava 1 a CompositeSubscription
        // that has been unsubscribed also cancels any subscription added to it afterwards.
        subscriptions.unsubscribe();
    }
}
