/*
 * Loads a station's packages page by page, 10 at a time. A first-page call resets pageNo to 1 and
 * shows the loading indicator, while a load-more call reuses the current pageNo. Each response may
 * carry station info, which is shown only on the first page, and a list whose size decides whether
 * paging ends. All subscriptions are collected so unsubscribe can cancel them together.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ExaminationHospital;
import com.garlevel.app.healthmanage.bean.ExaminationHospitalPackage;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PackagePresenter implements PackageContract.Presenter {
    private PackageContract.View2 view;
    private HealthManageRepository repository;
    private String stationId;
    /**
     * Next page to request. It is 0 until a first-page call sets it to 1, and it moves on after
     * every delivered response, empty or not.
     */
    private int pageNo;
    private CompositeSubscription subscriptions;

    @Inject
    public PackagePresenter(PackageContract.View2 view,
                            HealthManageRepository repository, String stationId) {
        this.view = view;
        this.repository = repository;
        this.stationId = stationId;
        subscriptions = new CompositeSubscription();
    }

    public void loadPackages(final boolean loadMore, final boolean refresh) {
        if (!loadMore) {
            pageNo = 1;
            view.setLoadingIndicator(true);
        }
        Subscription subscription = repository.getExaminationHospitalPackages(stationId, pageNo, 10)
                .subscribe(new RxSubscriber() {

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((ExaminationHospitalPackage) o);
                    }


                    protected void handleResult(ExaminationHospitalPackage data) {
                        // A null body is reported as empty in both modes, and a first-page call
                        // also hides the station header.
                        if(data == null) {
                            if(!loadMore) {
                                view.hideContent();
                            }
                            view.showEmpty();
                        } else {
                            // Station info is refreshed only on first-page loads; missing info
                            // hides the header fields.
                            if (!loadMore) {
                                ExaminationHospital instInfo = data.getStationInfo();
                                if(instInfo == null) {
                                    view.hideContent();
                                } else {
                                    view.showStation(instInfo);
                                }
                            }
                            List<ExaminationPackage> list = data.getList();
                            if (ListUtils.isEmpty(list)) {
                                if (loadMore) {
                                    view.showLoadMoreEnd();
                                } else {
                                    view.showEmpty();
                                }
                            } else {
                                // Fewer than 10 items marks the final page. For example, page 1
                                // with 10 items calls showLoadMoreComplete and page 2 with 4 items
                                // calls showLoadMoreEnd; the status goes out before the items are
                                // shown.
                                if (list.size() < 10) {
                                    view.showLoadMoreEnd();
                                } else {
                                    view.showLoadMoreComplete();
                                }
                                // loadMore doubles as the append flag, so load-more pages are
                                // added to the list and first pages replace it.
                                view.showPackages(list, loadMore);
                            }
                        }
                        // Runs after every delivered response, so a load-more that returned
                        // nothing still moves on to the next page number.
                        pageNo++;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only first-page loads turned the indicator on, so only they turn it off
                        // here.
                        if (!loadMore) {
                            view.setLoadingIndicator(false);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more is marked on the list, while a failed first page
                        // shows the error screen; pageNo stays the same, so the next request asks
                        // for that page again.
                        if (loadMore) {
                            view.showLoadMoreFail();
                        } else {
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
        // CompositeSubscription.clear cancels pending loads but leaves the composite usable, so
        // later loadPackages calls are still tracked.
        subscriptions.clear();
    }

}
