/*
 * Fills in the blood-pressure parts of a generic month-calendar presenter. Each hook either
 * fetches from the blood-pressure repository or forwards to the matching view call, and the base
 * class decides when each hook runs. The view and the repository are fixed at construction and
 * shared by every hook. The two public entry points only delegate to base-class methods.
 */
package com.garlevel.app.healthmanage.bloodpressure;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.CalendarMonthPresenter;
import com.garlevel.app.healthmanage.bean.BloodPressureBean;
import com.garlevel.app.healthmanage.bean.BloodPressureMonth;

import java.util.List;

import rx.Observable;

/**
 * The blood-pressure month calendar (see {@link CalendarMonthPresenter}): a day without a reading
 * shows the empty state.
 */
public class BloodPressurePresenter extends CalendarMonthPresenter<BloodPressureMonth, BloodPressureBean>
        implements BloodPressureContract.Presenter {

    private final BloodPressureContract.View2 view;
    private final BloodPressureRepository repository;

    public BloodPressurePresenter(BloodPressureContract.View2 view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    protected Observable<BloodPressureMonth> loadMonth(String month) {
        // The month text is passed through unchanged, in whatever form the base class builds it.
        return repository.getBloodPressureMonth(month);
    }

    @Override
    protected Observable<List<String>> loadDays(String start, String end) {
        return repository.getBloodPressureDays(start, end);
    }

    @Override
    protected int totalOf(BloodPressureMonth month) {
        // totalOf, recordsOf and dateOf only read fields of the month or record. This lets the
        // base class count, list and date blood-pressure data without knowing its type.
        return month.getTotal();
    }

    @Override
    protected List<BloodPressureBean> recordsOf(BloodPressureMonth month) {
        return month.getList();
    }

    @Override
    protected String dateOf(BloodPressureBean record) {
        return record.getDate();
    }

    @Override
    protected void setLoading(boolean active) {
        view.setLoadingIndicator(active);
    }

    @Override
    protected void showMonth(BloodPressureMonth month) {
        view.showMonthData(month);
    }

    @Override
    protected void hideMonth() {
        view.hideMonthData();
    }

    @Override
    protected void showRecord(BloodPressureBean record) {
        view.showTodayData(record);
    }

    @Override
    protected void showNoRecord() {
        view.showEmptyState();
    }

    @Override
    protected void showMarks(List<CalendarBean> marked) {
        view.showCalendarData(marked);
    }

    @Override
    protected void openInput(BloodPressureBean record) {
        // Hands the view whichever record the base class passes here, without changing it.
        view.openInputPage(record);
    }

    @Override
    public void onValueClicked() {
        // The choice of which day's record to open is left to the base class's openInputForToday.
        openInputForToday();
    }

    @Override
    public void loadCalendarRange(CalendarBean start, CalendarBean end) {
        loadRange(start, end);
    }

    /**
     * Empty, so subscribing starts no load of its own.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear cancels the running requests but, unlike unsubscribe on the composite, leaves it
        // able to take new subscriptions, so later loads still work.
        subscriptions.clear();
    }
}
