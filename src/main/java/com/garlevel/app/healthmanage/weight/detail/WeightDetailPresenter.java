/*
 * Fills in the hooks of CalendarMonthPresenter for weight data. Month and day loads go to the
 * repository, and the totals, lists and dates are read from the weight beans, with results pushed
 * to the view. A selected day with a record shows its weight parsed to a float, along with its BMI
 * and caption. A day without one shows the empty state, flagged when that day is today. Saving
 * only reloads, and pausing clears the base class's subscriptions.
 */
package com.garlevel.app.healthmanage.weight.detail;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.CalendarMonthPresenter;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.WeightDailyBean;
import com.garlevel.app.healthmanage.bean.WeightMonthBean;
import com.garlevel.app.healthmanage.utils.DateUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The weight month calendar (see {@link CalendarMonthPresenter}): the day's weight with its BMI and
 * tip. The input screen saves the weight itself, so a weight handed back only reloads.
 */
public class WeightDetailPresenter extends CalendarMonthPresenter<WeightMonthBean, WeightDailyBean>
        implements WeightDetailContract.Presenter {

    private final WeightDetailContract.WeightDetailView view;
    private final HealthManageRepository repository;
    /**
     * Starts false, which is read as paused until the first onPageStateChanged call.
     */
    private boolean resumed;

    @Inject
    public WeightDetailPresenter(WeightDetailContract.WeightDetailView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    protected Observable<WeightMonthBean> loadMonth(String month) {
        return repository.getWeightMonth(month);
    }

    @Override
    protected Observable<List<String>> loadDays(String start, String end) {
        return repository.getWeightDays(start, end);
    }

    @Override
    protected int totalOf(WeightMonthBean month) {
        return month.getTotal();
    }

    @Override
    protected List<WeightDailyBean> recordsOf(WeightMonthBean month) {
        return month.getList();
    }

    @Override
    protected String dateOf(WeightDailyBean record) {
        return record.getDate();
    }

    @Override
    protected void setLoading(boolean active) {
        view.setLoadingIndicator(active);
    }

    @Override
    protected void showMonth(WeightMonthBean month) {
        view.showMonthStatistics(month);
        view.showDailyRecords(month.getList());
    }

    @Override
    protected void hideMonth() {
        view.hideMonthMonitor();
        view.clearDailyRecords();
    }

    @Override
    protected void showRecord(WeightDailyBean record) {
        // getWeight() is a string. Float.parseFloat throws NumberFormatException for text that is
        // not a number and NullPointerException for null.
        view.showWeightSummary(Float.parseFloat(record.getWeight()), record.getBmi());
        view.showTips(record.getCaption());
    }

    @Override
    protected void showNoRecord() {
        // isToday compares the selection with a CalendarBean made fresh for now, so the flag says
        // whether the empty day is the current one. Passing null to showTips clears the tips.
        view.showEmptyWeight(DateUtils.isToday(getSelectedDate()));
        view.showTips(null);
    }

    @Override
    protected void showLoadFailed() {
        view.onNoNetwork();
    }

    @Override
    protected void showMarks(List<CalendarBean> marked) {
        view.showMarkedDates(marked);
    }

    @Override
    protected void openInput(WeightDailyBean record) {
        // With no record the input opens at 0f. Otherwise the record's weight string is parsed, so
        // "62.5" gives 62.5f.
        view.openWeightInput(record == null ? 0f : Float.parseFloat(record.getWeight()));
    }

    @Override
    public void saveWeight(float weight) {
        // The weight argument is ignored; loadData() fetches everything again.
        loadData();
    }

    @Override
    public void onWeightInputClick() {
        // The input always opens for today, whatever day is selected.
        openInputForToday();
    }

    /** Told on resume and on pause alike: a pause (every second call) drops the loads under way. */
    @Override
    public void onPageStateChanged() {
        // Calls must alternate, starting with a resume: the first call sets the flag true and the
        // second sets it false. A missed or doubled call inverts the meaning of every later call.
        resumed = !resumed;
        if (!resumed) {
            // This is the base class's composite, and clear() leaves it usable for the loads after
            // the next resume.
            subscriptions.clear();
        }
    }

    @Override
    public void setDateRange(CalendarBean start, CalendarBean end) {
        loadRange(start, end);
    }
}
