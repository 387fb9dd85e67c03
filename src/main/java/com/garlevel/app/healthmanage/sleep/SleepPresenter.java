/*
 * Fits sleep into the shared month-calendar base class. Each hook either fetches from the
 * repository or forwards to one view method, and the base class decides when each runs. Month
 * data, marked days and records come from the repository; showing, hiding and opening input go to
 * the view. Work runs on the base class's subscriptions, which pause clears.
 */
package com.garlevel.app.healthmanage.sleep;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.CalendarMonthPresenter;
import com.garlevel.app.healthmanage.bean.SleepBean;
import com.garlevel.app.healthmanage.bean.SleepMonth;

import java.util.List;

import rx.Observable;

/**
 * The sleep month calendar (see {@link CalendarMonthPresenter}; a night counts on the day of
 * getting up): a day without a record refreshes the value to its prompt.
 */
public class SleepPresenter extends CalendarMonthPresenter<SleepMonth, SleepBean> implements SleepContract.Presenter {

    private final SleepContract.SleepView view;
    private final BloodPressureRepository repository;

    public SleepPresenter(SleepContract.SleepView view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    protected Observable<SleepMonth> loadMonth(String month) {
        return repository.getSleepMonth(month);
    }

    @Override
    protected Observable<List<String>> loadDays(String start, String end) {
        return repository.getSleepDays(start, end);
    }

    @Override
    protected int totalOf(SleepMonth month) {
        return month.getTotal();
    }

    @Override
    protected List<SleepBean> recordsOf(SleepMonth month) {
        return month.getList();
    }

    @Override
    protected String dateOf(SleepBean record) {
        return record.getDate();
    }

    @Override
    protected void setLoading(boolean active) {
        view.setLoadingIndicator(active);
    }

    @Override
    protected void showMonth(SleepMonth month) {
        view.showMonthData(month);
    }

    @Override
    protected void hideMonth() {
        view.hideMonthData();
    }

    @Override
    protected void showRecord(SleepBean record) {
        view.showSleepData(record);
    }

    @Override
    protected void showNoRecord() {
        view.refreshValue();
    }

    @Override
    protected void showMarks(List<CalendarBean> marked) {
        view.showCalendarData(marked);
    }

    @Override
    protected void openInput(SleepBean record) {
        view.openSleepInput(record);
    }

    @Override
    public void startInput() {
        openInputForToday();
    }

    @Override
    public void pause() {
        subscriptions.clear();
    }

    @Override
    public void resume() {
    }
}
