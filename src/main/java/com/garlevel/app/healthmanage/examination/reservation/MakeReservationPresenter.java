/*
 * Remembers the package, city and day of the last request, so changing one of them re-sends the
 * others unchanged. setPkgId must run before the first load, since pkgId otherwise stays 0. Both
 * callbacks end the loading indicator, and an error shows the same empty state as an empty result.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.MakeReservation;
import com.melritix.app.health.base.utils.ListUtils;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the package's stores with their times for the city and day last asked for; a change of
 * either loads again.
 */
public class MakeReservationPresenter {

    private final MakeReservationContract.MakeReservationView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int pkgId;
    private String cityCode;
    private String date;

    @Inject
    public MakeReservationPresenter(MakeReservationContract.MakeReservationView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void setPkgId(String pkgId) {
        // Throws NumberFormatException for text that is not a whole number, such as "12a".
        this.pkgId = Integer.parseInt(pkgId);
    }

    public void loadReservations(String cityCode, String date) {
        // Stored before the request so that changeCity, changeDate and reload repeat the rest of
        // this query.
        this.cityCode = cityCode;
        this.date = date;
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getMakeReservations(pkgId, cityCode, date).subscribe(new RxSubscriber<List<MakeReservation>>() {
            @Override
            protected void _onNext(List<MakeReservation> list) {
                view.setLoadingIndicator(false);
                if (ListUtils.isEmpty(list)) {
                    view.showEmpty();
                } else {
                    view.showReservations(list);
                }
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showEmpty();
            }
        }));
    }

    public void changeCity(String cityCode) {
        // Example: after loadReservations(a, d), changeCity(b) asks for b on d; before any load
        // the date is still null.
        loadReservations(cityCode, date);
    }

    public void changeDate(String date) {
        loadReservations(cityCode, date);
    }

    public void reload() {
        loadReservations(cityCode, date);
    }

    public void subscribe() {
    }

    public void unsubscribe() {
        // clear leaves the composite reusable, so a load after unsubscribe still runs.
        subscriptions.clear();
    }
}
