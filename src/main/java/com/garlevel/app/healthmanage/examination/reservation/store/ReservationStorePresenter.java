/*
 * Fetches reservation areas for a package, city code and date from HealthManageRepository and
 * hands the result to the view. The activity sets pkgId first, then city and date arrive through
 * updateQuery, setCityCode or setDate. Each of these paths stores the new values and fetches only
 * when one of them changed. Every fetch subscription goes into one CompositeSubscription that
 * unsubscribe clears.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import android.text.TextUtils;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.MakeReservation;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class ReservationStorePresenter implements ReservationStoreContract.Presenter {
    private rx.subscriptions.CompositeSubscription subscriptions;

    private ReservationStoreContract.View2 view;
    private HealthManageRepository repository;

    private int pkgId;
    private String cityCode;
    private String date;

    @Inject
    public ReservationStorePresenter(ReservationStoreContract.View2 view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    /**
     * Sends the last city code and date again, even when neither changed.
     */
    public void reload(){
        fetchReservations(cityCode,date);
    }

    /**
     * Does nothing, because fetching starts from updateQuery rather than from onStart.
     */
    @Override
    public void subscribe() {

    }

    public void setPkgId(int pkgId) {
        this.pkgId = pkgId;
    }

    /**
     * Keeps the stored city code and replaces only the date; setCityCode does the reverse.
     */
    public void setDate(String date) {
        updateQuery(cityCode, date);
    }

    /**
     * Shows the loading indicator, then queries the repository with the stored pkgId. An empty
     * list or an error shows the empty state, and onCompleted turns the indicator off.
     */
    public void fetchReservations(String cityCode, String date) {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getMakeReservations(pkgId, cityCode, date)
                .subscribe(new RxSubscriber<List<MakeReservation>>() {
                    @Override
                    protected void _onNext(List<MakeReservation> makeReservations) {
                        handleReservations(makeReservations);
                    }

                    protected void handleReservations(List<MakeReservation> reservations) {
                        if (ListUtils.isEmpty(reservations)) {
                            view.showEmpty();
                        } else {
                            view.showReservations(reservations);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showEmpty();
                    }
                });
        // Kept so that unsubscribe can stop a fetch that has not finished.
        subscriptions.add(subscription);
    }

    public void setCityCode(String cityCode) {
        updateQuery(cityCode, date);
    }

    /**
     * Either value may still be null (a date picked before the first city, or the reverse). A call
     * that matches both stored values, such as tapping the same city again, sends no request.
     */
    public void updateQuery(String cityCode, String date) {
        boolean same = true;
        if (!TextUtils.equals(cityCode, this.cityCode)) {
            this.cityCode = cityCode;
            same = false;
        }
        if (!TextUtils.equals(date, this.date)) {
            this.date = date;
            same = false;
        }
        if (!same) {
            fetchReservations(cityCode, date);
        }
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending fetch and leaves the composite usable for later ones.
        subscriptions.clear();
    }
}
