/*
 * Keeps the selected day, the month key last loaded and the calendar page range. From them it runs
 * three separate repository requests: the day's temperature, the month's statistics and the page's
 * marked days. loadData repeats all three, while selectDate refreshes the day and refetches the
 * month only when the month changes. All requests share one composite, which onPause clears.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.CalendarMonthPresenter;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.DailyTemperatureBean;
import com.garlevel.app.healthmanage.bean.TemperatureMonitoringResponseData;
import com.garlevel.app.healthmanage.utils.DateUtils;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows the chosen day's temperature and tip, the month of that day with its statistics, and a
 * point on each day of the calendar page with a temperature. Only today opens the input.
 */
public class TemperatureDetailPresenter implements TemperatureDetailContract.Presenter {

    private final TemperatureDetailContract.TemperatureDetailView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private CalendarBean selectedDate = new CalendarBean();
    /**
     * The month key whose data last loaded successfully. It is null until then, so the first
     * selection always fetches the month.
     */
    private String monthKey;
    /**
     * Null until loadMonthData is first called; loadData skips the range fetch while it is null.
     */
    private CalendarBean rangeStart;
    private CalendarBean rangeEnd;
    /**
     * The selected day's temperature, 0 when the day has none; read by onAddClick.
     */
    private float dayTemperature;

    @Inject
    public TemperatureDetailPresenter(TemperatureDetailContract.TemperatureDetailView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadData() {
        loadDay();
        loadMonth();
        if (rangeStart != null) {
            loadMonthData(rangeStart, rangeEnd);
        }
    }

    private void loadDay() {
        subscriptions.add(repository.getDailyTemperature(CalendarMonthPresenter.dayText(selectedDate)).subscribe(new RxSubscriber<DailyTemperatureBean>() {
            @Override
            protected void _onNext(DailyTemperatureBean bean) {
                dayTemperature = bean.getTemperature();
                // A zero temperature means no record: the hint takes the place of the value, and
                // whether the day is today goes with it.
                if (dayTemperature == 0) {
                    view.showInputHint(DateUtils.isToday(selectedDate));
                } else {
                    view.showTemperature(dayTemperature);
                }
                view.showTips(bean.getCaption());
            }

            @Override
            protected void _onError(String message) {
                view.showNetworkError();
            }
        }));
    }

    private void loadMonth() {
        // Captured before the request, so a later selection cannot change which month the reply is
        // recorded as.
        final String key = CalendarMonthPresenter.monthText(selectedDate);
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getTemperatureMonth(key).subscribe(new RxSubscriber<TemperatureMonitoringResponseData>() {
            @Override
            protected void _onNext(TemperatureMonitoringResponseData month) {
                view.setLoadingIndicator(false);
                // Set only on success, so after a failure, selecting another day in the same month
                // fetches the month again.
                monthKey = key;
                // A total of zero clears the statistics and the list rather than showing an empty
                // month.
                if (month.getTotal() > 0) {
                    view.showMonthMonitor(month);
                    view.showRecords(month.getList());
                } else {
                    view.hideMonthMonitor();
                    view.clearRecords();
                }
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showToast(message);
            }
        }));
    }

    @Override
    public CalendarBean getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void selectDate(CalendarBean bean, boolean changed) {
        // An unchanged selection reloads nothing.
        if (!changed) {
            return;
        }
        selectedDate = bean;
        loadDay();
        // Example: moving from the 5th to the 12th of a month already loaded reloads only the day,
        // while crossing into the next month reloads both.
        if (!CalendarMonthPresenter.monthText(bean).equals(monthKey)) {
            loadMonth();
        }
    }

    @Override
    public void loadMonthData(CalendarBean start, CalendarBean last) {
        // Stored so that loadData can repeat the range fetch.
        rangeStart = start;
        rangeEnd = last;
        subscriptions.add(repository.getTemperatureDays(CalendarMonthPresenter.dayText(start), CalendarMonthPresenter.dayText(last)).subscribe(new RxSubscriber<List<String>>() {
            @Override
            protected void _onNext(List<String> days) {
                view.setCalendarDates(CalendarMonthPresenter.marks(days));
            }
        }));
    }

    @Override
    public void onTemperatureRecorded(float temperature) {
        // The value is not used; the view is asked to reload everything.
        view.reloadData();
    }

    @Override
    public void onAddClick() {
        // On any other day the click is dropped; today's input opens at the cached value, which is
        // 0 when there is none.
        if (DateUtils.isToday(selectedDate)) {
            view.openAddTemperature(dayTemperature);
        }
    }

    @Override
    public void onPause() {
        // clear drops pending replies but keeps the composite usable for loads after resume.
        subscriptions.clear();
    }

    @Override
    public void onResume() {
    }
}
