/*
 * Loads physical reports from HealthManageRepository, reports the results to View2, and marks
 * single reports read. Every request's subscription goes into one CompositeSubscription, which
 * unsubscribe clears. The activity starts loads through refresh.
 */
package com.garlevel.app.healthmanage.archives.physical;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.PhysicalReport;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class PhysicalReportPresenter implements PhysicalReportContract.Presenter {
    private PhysicalReportContract.View2 view;

    private HealthManageRepository repository;

    private rx.subscriptions.CompositeSubscription subscriptions;

    private int reportType;

    /**
     * Limits the loading dialog to the first load; later refreshes update without it.
     */
    private boolean firstLoad = true;

    @Inject
    public PhysicalReportPresenter(PhysicalReportContract.View2 view, HealthManageRepository repository, int reportType) {
        this.view = view;
        this.repository = repository;
        this.reportType = reportType;
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    public void refresh() {
        loadReports();
    }

    /**
     * The view callback runs only on a result from the repository. pos is passed back unchanged so
     * the view can update the same row.
     */
    public void markReportRead(String reportCode, int pos) {
        Subscription subscription = repository.queryByString(reportCode)
            .subscribe(new RxSubscriber() {
                @Override
                protected void _onNext(Object o) {
                    view.markReportRead(pos);
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending request but leaves the CompositeSubscription usable, so
        // requests started when the screen returns can still be tracked.
        subscriptions.clear();
    }

    public void loadReports() {
        if (firstLoad) {
            view.setLoadingIndicator(true);
            firstLoad = false;
        }

        // Zero means no filter: a reportType of 0 sends null, while 3 sends Integer 3.
        Integer finalReportType = null;
        if (reportType != 0) {
            finalReportType = reportType;
        }

        Subscription subscription = repository.getPhysicalReports(finalReportType)
            .subscribe(new RxSubscriber() {
                @Override
                protected void _onError(ApiException e) {
                    super._onError(e);
                    view.showError(e.getMessage());
                }

                @Override
                protected void _onError(String message) {
                    super._onError(message);
                    view.showError(message);
                }

                @Override
                protected void _onNext(Object t) {
                    // The cast assumes the repository emits a list of PhysicalReport.
                    List<PhysicalReport> reports = (List<PhysicalReport>) t;
                    dispatchReports(reports);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Hides the dialog on completion, whether or not this load showed it.
                    view.setLoadingIndicator(false);
                }

                protected void dispatchReports(List<PhysicalReport> reports) {
                    // An empty result shows the empty layout rather than an empty list.
                    if (ListUtils.isEmpty(reports)) {
                        view.showEmpty();
                    } else {
                        view.showReports(reports);
                    }
                }
            });

        subscriptions.add(subscription);
    }
}
