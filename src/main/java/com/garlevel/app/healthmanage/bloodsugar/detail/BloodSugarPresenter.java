/*
 * Drives the blood-sugar detail screen from one selected day and an optional calendar range.
 * loadData fetches the selected day's readings and that month's statistics, then repeats the last
 * range load if there was one. selectDate and loadDayData change the day and reload it, and they
 * reload the month only when asked. Every request's subscription goes into one composite, which
 * pause clears. Results are shown as they arrive, so the day, month and range callbacks can reach
 * the view in any order.
 */
package com.garlevel.app.healthmanage.bloodsugar.detail;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.CalendarMonthPresenter;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.BloodSugarDailyResponseBean;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.bean.MonthStatisticsBean;
import com.garlevel.app.healthmanage.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows the chosen day's reading of each period (today's empty ones open the input) with the
 * day's tip, the statistics of its month, and for the calendar page the days with a reading and
 * the table of every day's periods.
 */
public class BloodSugarPresenter implements BloodSugarDetailContract.Presenter {

    private final BloodSugarDetailContract.BloodSugarView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Replaced rather than changed by each setter. loadDay reads it when it is called, so a later
     * change does not affect a request already sent.
     */
    private CalendarBean selectedDate = new CalendarBean();
    /**
     * rangeStart and rangeEnd remember the last calendar page so that loadData can load it again.
     * They stay null until loadCalendarRange first runs.
     */
    private CalendarBean rangeStart;
    private CalendarBean rangeEnd;

    @Inject
    public BloodSugarPresenter(BloodSugarDetailContract.BloodSugarView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadData() {
        loadDay();
        loadMonth();
        if (rangeStart != null) {
            loadCalendarRange(rangeStart, rangeEnd);
        }
    }

    private void loadDay() {
        // Worked out once, before the request, so every returned record gets the same flag even if
        // the selection changes while the request is pending.
        final boolean today = DateUtils.isToday(selectedDate);
        subscriptions.add(repository.getBloodSugarDaily(CalendarMonthPresenter.dayText(selectedDate)).subscribe(new RxSubscriber<BloodSugarDailyResponseBean>() {
            @Override
            protected void _onNext(BloodSugarDailyResponseBean bean) {
                // A null list becomes an empty one, so the view always receives a list and the
                // loop needs no null check.
                List<BloodSugarRecordBean> list = bean.getList() == null ? new ArrayList<BloodSugarRecordBean>() : bean.getList();
                for (BloodSugarRecordBean record : list) {
                    record.setToday(today);
                }
                view.showDailyRecords(list);
                view.showBloodSugarTips(bean.getCaption());
            }

            @Override
            protected void _onError(String message) {
                // Only the day request reports a network error. A failed month request just hides
                // the statistics.
                view.showNetworkError();
            }
        }));
    }

    private void loadMonth() {
        // Only the month request drives the loading indicator, and both of its outcomes switch it
        // off.
        view.setLoadingIndicator(true);
        String month = CalendarMonthPresenter.monthText(selectedDate);
        subscriptions.add(repository.getBloodSugarMonth(month).subscribe(new RxSubscriber<MonthStatisticsBean>() {
            @Override
            protected void _onNext(MonthStatisticsBean bean) {
                view.setLoadingIndicator(false);
                // A month with total 0 counts as having no data, so the statistics are hidden
                // rather than shown as zeros.
                if (bean.getTotal() > 0) {
                    view.showMonthStatistics(bean);
                } else {
                    view.hideStatistics();
                }
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.hideStatistics();
            }
        }));
    }

    @Override
    public CalendarBean getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void setSelectedTime(long time) {
        selectedDate = new CalendarBean(time);
    }

    @Override
    public void selectDate(CalendarBean calendarBean, boolean changed, boolean monthChanged) {
        // An unchanged selection does nothing, not even a reload of the day.
        if (!changed) {
            return;
        }
        selectedDate = calendarBean;
        loadDay();
        if (monthChanged) {
            loadMonth();
        }
    }

    @Override
    public void loadDayData(long time, boolean withMonth) {
        // Unlike selectDate, this always reloads the day, and it takes the day as a time in
        // milliseconds.
        selectedDate = new CalendarBean(time);
        loadDay();
        if (withMonth) {
            loadMonth();
        }
    }

    /** The days with a reading get a point; the table shows the page's days (its middle day's month). */
    @Override
    public void loadCalendarRange(final CalendarBean start, CalendarBean end) {
        rangeStart = start;
        rangeEnd = end;
        // The days request and the table request run side by side, and each one updates only its
        // own part of the view.
        subscriptions.add(repository.getBloodSugarDays(CalendarMonthPresenter.dayText(start), CalendarMonthPresenter.dayText(end)).subscribe(new RxSubscriber<List<String>>() {
            @Override
            protected void _onNext(List<String> days) {
                view.setCalendarDates(CalendarMonthPresenter.marks(days));
            }
        }));
        // The table's month is taken from the day 15 days after start, at noon. For a page that
        // starts on 29 March, 15 days on is 13 April, so the table is labelled April rather than
        // the month of the page's leading days.
        final CalendarBean middle = new CalendarBean(millis(start) + 15L * 24 * 3600 * 1000);
        subscriptions.add(repository.getBloodSugarTable(CalendarMonthPresenter.dayText(start), CalendarMonthPresenter.dayText(end)).subscribe(new RxSubscriber<List<BloodSugarRecordBean>>() {
            @Override
            protected void _onNext(List<BloodSugarRecordBean> table) {
                // An empty result hides the table instead of showing an empty one.
                if (table.isEmpty()) {
                    view.hideTableData();
                } else {
                    view.showTableData(table, middle);
                }
            }
        }));
    }

    @Override
    public void refreshCalendarRange(CalendarBean start, CalendarBean end) {
        // Behaves like loadCalendarRange and also overwrites the remembered range.
        loadCalendarRange(start, end);
    }

    @Override
    public void pause() {
        // clear cancels the pending requests but keeps the composite usable, which is why resume
        // does not need to rebuild anything.
        subscriptions.clear();
    }

    @Override
    public void resume() {
    }

    private static long millis(CalendarBean day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Clearing first drops the current time, so only the fields set below count and seconds
        // and milliseconds stay at zero.
        calendar.clear();
        // Calendar months start at 0, hence the minus one. Noon keeps the 15-day addition above on
        // the intended date even if a daylight-saving change shifts the clock by an hour.
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay(), 12, 0);
        return calendar.getTimeInMillis();
    }
}
