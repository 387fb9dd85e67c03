/*
 * Loads the health archive for an ArchivesView through a BloodPressureRepository. start fetches
 * only the vital signs, refresh refetches the profile and then the signs, and loadForms fetches
 * one page of records of a kind. All requests are collected in one CompositeSubscription, which
 * destroy clears. Only loadForms overrides error handling; the other requests rely on
 * RxSubscriber's default behaviour.
 */
package com.garlevel.app.healthmanage.archives;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.ArchivesForm;
import com.garlevel.app.healthmanage.bean.SignData;
import com.melritix.health.api.bean.ArchivesInfo;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the archive from the server: the profile, the latest value of each vital sign and the
 * records of a kind (4 medical records), a page at a time.
 */
public class ArchivesPresenter {

    private final ArchivesContract.ArchivesView view;
    private final BloodPressureRepository repository;
    /**
     * Every request made here is added to this composite, so one clear call in destroy stops all
     * of them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ArchivesPresenter(ArchivesContract.ArchivesView view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * On first start only the signs are loaded; the profile is loaded only through refresh.
     */
    public void start() {
        loadSigns();
    }

    /** The profile again (it changed) and the signs. */
    public void refresh() {
        // The profile request and the signs request run independently, so either result may arrive
        // first.
        subscriptions.add(repository.getArchivesInfo().subscribe(new RxSubscriber<ArchivesInfo>() {
            @Override
            protected void _onNext(ArchivesInfo info) {
                view.showArchivesInfo(info);
            }
        }));
        loadSigns();
    }

    public void loadSigns() {
        subscriptions.add(repository.getArchiveSigns().subscribe(new RxSubscriber<List<SignData>>() {
            @Override
            protected void _onNext(List<SignData> signs) {
                view.showSigns(signs);
            }
        }));
    }

    /**
     * reportId selects the kind of record; each page is handed to showForms on its own, and
     * nothing here keeps earlier pages.
     */
    public void loadForms(int reportId, int pageNo, int pageSize) {
        subscriptions.add(repository.getArchiveForms(reportId, pageNo, pageSize).subscribe(new RxSubscriber<List<ArchivesForm>>() {
            @Override
            protected void _onNext(List<ArchivesForm> forms) {
                view.showForms(forms);
            }

            @Override
            protected void _onError(ApiException e) {
                // The base handling runs first; then the error's message is shown as a toast and
                // the view is told the request failed.
                super._onError(e);
                view.showToast(e.getMessage());
                view.onRequestFailed();
            }

            // A plain string error only marks the request as failed; no toast is shown for it.
            @Override
            protected void _onError(String message) {
                view.onRequestFailed();
            }
        }));
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Drops the requests still running: the screen is gone. */
    public void destroy() {
        // clear unsubscribes everything added so far but leaves the composite usable, so later
        // requests can still be added to it.
        subscriptions.clear();
    }
}
